/*
 * Converts a string of hex digit pairs into bytes, two digits per byte; an odd trailing digit is
 * ignored.
 */
package com.sybetor.bdmessage.sentence;

public class HexCodec{


    public static byte[] hexToBytes(String hex){
        byte[] ret = null;
        int len = hex.length()/2;
        System.out.println(len);
        ret = new byte[len];
        for (int i = 0; i < len; i++){
            int s = Integer.decode("0x" + hex.substring(i*2, i*2+1) + hex.substring(i*2+1, i*2+2)).intValue();
            ret[i] = (byte) s;
        }
        return ret;
    }
}
