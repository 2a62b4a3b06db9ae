/*
 * Collects fixed app data: a list of remote image addresses and the Bluetooth UUIDs the app refers
 * to by short name. All of the values are built once, when the class is first loaded.
 */
package com.sybetor.bdmessage.constant;

import java.util.UUID;

public class AppConstants {

    /**
     * A plain array of URL strings. Since the array is public, its elements can still be
     * reassigned even though the reference itself is final.
     */
    public static final String[] imageUrls = {
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114736288&di=626c8df119bc312e7768a6322833b65c&imgtype=0&src=http%3A%2F%2Fh.hiphotos.baidu.com%2Fzhidao%2Fpic%2Fitem%2F79f0f736afc37931059b5429e8c4b74543a9113a.jpg"
            ,"http://photos.example/formal/housesPhoto/C62B72B0D3A149CDBC701DB58AE6FABD/d8c43c33-66c2-4e45-93a7-df3f9b9f4ee7.png"
            ,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114736288&di=adabcb5cdae781129ea12cf9d4c59707&imgtype=0&src=http%3A%2F%2Fcdn.feeyo.com%2Fpic%2F20150611%2F201506110343194676.jpg"
            ,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114736287&di=29a9981008300876ee05bf4cbfd17a93&imgtype=0&src=http%3A%2F%2Fuploads.5068.com%2Fallimg%2F171117%2F1-1G11G05139.jpg"
            ,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114736286&di=eff228f86402653761a63af1a1971861&imgtype=0&src=http%3A%2F%2Fattach.bbs.miui.com%2Fforum%2F201502%2F04%2F185400pncct1hnj59v9oq9.jpg"
            ,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114736282&di=99178eff9ec037cf7779ec8e2e2d29b2&imgtype=0&src=http%3A%2F%2Fuploads.5068.com%2Fallimg%2F171128%2F73-1G12QQT6.jpg"
            ,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114930932&di=06a564006c1a0e142ebb9c88b2f96db4&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2Fd%2F58635f487bfb8.jpg"
            ,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114952417&di=c863c55262c5185b46f4db85088d7b7e&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F8%2F57d1105e7abdc.jpg"
            ,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114968846&di=445ce2717df360f8d102560126f580ed&imgtype=0&src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201608%2F06%2F20160806152235_fBkv2.jpeg"
            ,"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1538114983263&di=6c21411a8f9a486348fd83ab9a8f99d8&imgtype=0&src=http%3A%2F%2Fattach.bbs.miui.com%2Fforum%2F201503%2F20%2F000412d0szbrmowmhjbiwh.jpg"
    };

    /**
     * Fields in an interface are implicitly public static final, so these are constants reached as
     * BleUuids.uuidFff0 and so on.
     */
    public interface BleUuids {
        /**
         * Each of these follows the Bluetooth base UUID form 0000xxxx-0000-1000-8000-00805f9b34fb,
         * where the four hex digits match the field's suffix, here fff0. If any string were
         * malformed, UUID.fromString would throw IllegalArgumentException during class
         * initialization.
         */
        UUID uuidFff0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

        UUID uuidFff4 = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

        UUID uuidFff3 = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");

        UUID uuidFfe1 = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

        UUID uuidFfe0 = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    }

}
