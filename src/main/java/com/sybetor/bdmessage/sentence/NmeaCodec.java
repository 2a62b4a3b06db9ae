/*
 * Splits comma-separated sentences such as $BDCEX into string fields, and builds outgoing $CCTXA
 * sentences with a two-digit XOR checksum. Every parse method writes into the one shared static
 * fields array and returns that same array, so a result must be copied before the next parse call.
 * Slots a parse does not write keep values from earlier calls. Slot 0 is usually a tag, most often
 * the number of slots written, and the parsed pieces sit from slot 1 up. Outgoing text payloads
 * may be sent as hex-coded GB2312 bytes behind an "A4" marker, and parseTextMessage strips that
 * marker and decodes the bytes.
 */
package com.sybetor.bdmessage.sentence;

import java.io.UnsupportedEncodingException;

//语句解析
public class NmeaCodec {

    /**
     * Shared output buffer for every parse method; 256 slots bound how many pieces
     * parseRepeatingGroups and parseCexSentence can store.
     */
    static public String[] fields = new String[256];//字段数组,记录每个字段的值
    /**
     * XORs every byte except the first and last, which skips the leading '$' and the trailing '*'
     * that buildSentence has just appended.
     */
    static private byte xorChecksum(byte[] src) {//计算校验和（异或校验）
        byte result = 0;
        for (int i = 1; i < src.length-1; i++) {
            result ^= src[i];//相当于模2加法
        }
        return result;
    }
    /**
     * Like xorChecksum, ignores the first and last character. The high nibble goes first. For
     * example, an XOR of 0x3C gives "3C".
     */
    static public String checksumHex(String nmeaStr) {//计算异或校验码，返回两位十六进制字符
        // Each char is narrowed to a byte by the compound XOR, so only the low 8 bits of each
        // character count.
        char[] srcChars = nmeaStr.toCharArray();

        byte xorLow = 0x00;
        byte xorHigh = 0x00;
        for (int i = 1; i < srcChars.length - 1; i++) {
            xorLow ^= srcChars[i];
        }
        // Masking with 0x0f removes the sign bits that the shift copies in when the XOR is
        // negative; for example, 0xC3 gives a high nibble of 0xC and not 0xFC.
        xorHigh = (byte)((xorLow>>4)&0x0f);
        xorLow=(byte)((xorLow)&0x0f);
        // A digit gets 0x30 ('0'), and 10..15 gets 0x37 so that 10 becomes 'A' (0x41); for
        // example, the low nibble 0xC becomes 'C'.
        if(xorLow>=0 && xorLow<=9){
            xorLow+=0x30;
        }else{
            xorLow+=0x37;
        }
        if(xorHigh>=0 && xorHigh<=9){
            xorHigh+=0x30;
        }else{
            xorHigh+=0x37;
        }
        byte[] value=new byte[2];
        value[0]=xorHigh;
        value[1]=xorLow;
        return new String(value);
    }

    /**
     * The result has the form $CCTXA,<7-char id>,<msgType>,<dataoption>,<payload>*<XOR hex>\r\n.
     */
    static public String buildSentence(String payloadBdid,//构造CCTXA语句
                                       int msgType,
                                       int dataoption,
                                       String payload){
        String message = "$CCTXA,";
        // Left-pads the id with zeros to seven characters, so "1234" becomes "0001234"; a longer
        // id is kept as it is, without truncation.
        int len=7;
        len-=payloadBdid.length();
        if(len>0){
            for(int i=0;i<len;i++){
                message+="0";
            }
        }
        message += payloadBdid;
        message += ",";
        message += msgType;
        message += ",";
        message += dataoption;
        message += ",";
        // Options 0 and 1 append the payload unchanged; any option other than 0, 1 or 2 leaves the
        // payload field empty.
        if(dataoption==0){
            message += payload;
        }
        if(dataoption==1){
            message += payload;
        }
        if(dataoption==2){//GB2312字节转为十六进制文本
            // The "A4" prefix marks hex-coded content, and parseTextMessage drops these two
            // characters before decoding.
            message += "A4";
            try {
                byte[] bytes=payload.getBytes("gb2312");
                byte[] temp=new byte[bytes.length*2];
                int count=0;
                for(int i=0;i<bytes.length;i++){
                    // Each GB2312 byte becomes two hex digits, high nibble first; for example,
                    // byte 0xD6 gives "D6". The mask removes the sign extension of bytes of 0x80
                    // and above.
                    temp[count]=(byte)((bytes[i]>>4)&0x0f);
                    temp[count+1]=(byte)(bytes[i]&0x0f);
                    count+=2;
                }
                for(int i=0;i<temp.length;i++){
                    if(temp[i]<=9 && temp[i]>=0){
                        temp[i]+=0x30;
                    }
                    else{
                        temp[i]+=0x37;
                    }
                }
                message += new String(temp);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // The '*' must be appended before the checksum is taken, because xorChecksum skips the
        // last byte, and that byte is this '*'.
        message += "*";
        try {
            // If GB2312 is unavailable, the stack trace is printed and the sentence is returned
            // without checksum digits but still with CRLF.
            int checksum = xorChecksum(message.getBytes("gb2312")) & 0xff;
            byte xorHigh = (byte)((checksum>>4)&0x0f);
            byte xorLow = (byte)((checksum)&0x0f);
            if(xorHigh>=0 && xorHigh<=9){
                xorHigh+=0x30;
            }else{
                xorHigh+=0x37;
            }
            if(xorLow>=0 && xorLow<=9){
                xorLow+=0x30;
            }else{
                xorLow+=0x37;
            }
            byte[] value=new byte[2];
            value[0]=xorHigh;
            value[1]=xorLow;
            message += new String(value);//校验码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        message += "\r";
        message += "\n";
        return message;
    }

    /**
     * Takes the piece before the first comma (the sentence tag itself) rather than the first data
     * field.
     */
    static public String[] parseHeaderOnly(String nmeaStr){//仅头语句
        String[] pc = nmeaStr.split(",");
        String bdid = pc[0];

        fields[0] = "2";

        fields[1] = bdid;

        return fields;
    }

    static public String[] parseFullRecord(String nmeaStr){//13组记录
        // Splitting on ',' and '*' leaves the checksum in its own piece, so pc[12] is the last
        // data field without the checksum. At least 13 pieces are needed, or an
        // ArrayIndexOutOfBoundsException is thrown.
        String[] pc = nmeaStr.split(",|\\*");

        String bdId = pc[1];

        String satellite = pc[2];

        String msgType = pc[3];

        String header = pc[4];

        String latitude = pc[5];

        String longitude = pc[6];

        String source = pc[7];

        String revision = pc[8];

        String checksum = pc[9];

        String request = pc[10];

        String location = pc[11];

        String version = pc[12];

        fields[0] = "13";

        fields[1] = bdId;

        fields[2] = satellite;

        fields[3] = msgType;
        fields[4] = header;
        fields[5] = latitude;
        fields[6] = longitude;
        fields[7] = source;
        fields[8] = revision;
        fields[9] = checksum;
        fields[10] = request;
        fields[11] = location;
        fields[12] = version;

        return fields;
    }

    /**
     * Unlike the fixed-position parsers, this one reads only the pieces that exist, so a short
     * sentence leaves the higher slots holding values from earlier calls.
     */
    static public String[] parseOptionalFields(String s) {

        String[] pc =s.split(",");

        int size=pc.length;

        fields[0]="6";

        if(size>1) fields[1] = pc[1];
        if(size>2) fields[2] = pc[2];
        if(size>3) fields[3] = pc[3];
        if(size>4) fields[4] = pc[4];
        // Keeps only the text before '*', which removes the checksum from the last field.
        if(size>5) fields[5] = pc[5].split("\\*")[0];

        return fields;
    }

    /**
     * Splits on commas only, so the checksum stays attached to pc[8] until it is cut at '*'.
     */
    static public String[] parseRecord9(String s){

        String[] pc = s.split(",");

        String bdId = pc[1];

        String satellite = pc[2];

        String msgType = pc[3];

        String header = pc[4];

        String latitude = pc[5];

        String longitude = pc[6];

        String source = pc[7];

        String locationAddress = pc[8].split("\\*")[0];

        fields[0] = "9";

        fields[1] = bdId;

        fields[2] = satellite;

        fields[3] = msgType;
        fields[4] = header;
        fields[5] = latitude;
        fields[6] = longitude;
        fields[7] = source;
        fields[8] = locationAddress;

        return fields;
    }

    /**
     * Gives the same slot layout as parseFullRecord, but removes the checksum by cutting the last
     * piece at '*' instead of splitting on it.
     */
    static public String[] parseRecord13(String s){

        String[] pc = s.split(",");

        String bdId = pc[1];

        String satellite = pc[2];

        String msgType = pc[3];

        String header = pc[4];

        String latitude = pc[5];

        String longitude = pc[6];

        String source = pc[7];

        String revision = pc[8];

        String checksum = pc[9];

        String request = pc[10];

        String location = pc[11];

        String version = pc[12].split("\\*")[0];

        fields[0] = "13";

        fields[1] = bdId;

        fields[2] = satellite;

        fields[3] = msgType;
        fields[4] = header;
        fields[5] = latitude;
        fields[6] = longitude;
        fields[7] = source;
        fields[8] = revision;
        fields[9] = checksum;
        fields[10] = request;
        fields[11] = location;
        fields[12] = version;

        return fields;
    }

    /**
     * Pieces 9 and 11 are skipped, so the slots after alt are one or two positions below their
     * piece indexes.
     */
    static public String[] parseCoordinates14(String s) {

        String[] pc = s.split(",");

        String bdId = pc[1];

        String satellite = pc[2];

        String header = pc[3];

        String []temp=pc[4].split("\\.");
        // Reformats ddmm.mmmm to degrees and minutes, keeping two decimals: "3958.1234" becomes
        // "39度58.12分". The fraction needs at least two digits, or substring throws.
        String latitude =temp[0].substring(0, 2) + "度"+temp[0].substring(2)+"."+temp[1].substring(0,2)+"分";

        String latitudeDir = pc[5];

        temp=pc[6].split("\\.");
        // Longitude has three degree digits: "11623.4567" becomes "116度23.45分".
        String longitude = temp[0].substring(0,3)+"度"+temp[0].substring(3)+"."+temp[1].substring(0,2)+"分";

        String longitudeDir = pc[7];

        String alt = pc[8];

        String source = pc[10];

        String revision = pc[12];

        String checksum = pc[13];

        String request = pc[14];

        String locationAddress = pc[15].split("\\*")[0];

        fields[0] = "14";

        fields[1] = bdId;

        fields[2] = satellite;

        fields[3] = header;
        fields[4] = latitude;
        fields[5] = latitudeDir;
        fields[6] = longitude;
        fields[7] = longitudeDir;
        fields[8] = alt;
        fields[9] = source;
        fields[10] = revision;
        fields[11] = checksum;
        fields[12] = request;
        fields[13] = locationAddress;

        return fields;
    }

    static public String[] parseTextMessage(String s){

        String[] pc = s.split(",");

        String bdId = pc[1];

        String satellite = pc[2];

        String coding = pc[3];

        String lenPacket = pc[4];

        String content = pc[5].split("\\*")[0];

        // Coding "2" is the hex form that buildSentence writes: the two-character "A4" marker is
        // dropped, and the remaining hex digits are decoded to bytes and read as GB2312.
        if (coding.equals("2")){
            content = content.substring(2);
            try {
                byte[] c = HexCodec.hexToBytes(content);

                content = new String(c,"GB2312");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Slot 0 is the empty string here rather than a count, unlike the other parsers.
        fields[0] = "";

        fields[1] = bdId;

        fields[2] = satellite;

        fields[3] = coding;
        fields[4] = lenPacket;
        fields[5] = content;

        return fields;
    }

    static public String[] parseRecord5(String s){

        // Splitting on '*' as well keeps the checksum out of pc[4].
        String[] pc = s.split(",|\\*");

        String bdId = pc[1];

        String satellite = pc[2];

        String msgType = pc[3];

        String header = pc[4];

        fields[0] = "5";

        fields[1] = bdId;

        fields[2] = satellite;

        fields[3] = msgType;
        fields[4] = header;

        return fields;
    }

    /**
     * Gives the same output as parseFirstFieldSafe when the sentence has a comma; otherwise the
     * exception reaches the caller instead of producing null.
     */
    static public String[] parseSecondField(String s) {
        String[] pc = s.split(",");
        String id = pc[1];

        fields[0] = "2";

        fields[1] = id;

        return fields;
    }

    static public String[] parseRecord4(String s){
        String[] pc = s.split(",");

        String bdId = pc[1];

        String satellite = pc[2];

        String msgType = pc[3];

        fields[0] = "4";

        fields[1] = bdId;

        fields[2] = satellite;

        fields[3] = msgType;

        return fields;
    }

    static public String[] parseRecord15(String s) {

        String[] pc = s.split(",");

        fields[0] = "15";

        fields[1] = pc[1];

        fields[2] = pc[2];

        fields[3] = pc[3];
        fields[4] = pc[4];
        fields[5] = pc[5];
        fields[6] = pc[6];
        fields[7] = pc[7];
        fields[8] = pc[8];
        fields[9] = pc[9];
        fields[10] = pc[10];
        fields[11] = pc[11];
        fields[12] = pc[12];
        fields[13] = pc[13];
        fields[14] = pc[14].split("\\*")[0];

        return fields;
    }

    static public String[] parseRecord8(String s) {

        String[] pc = s.split(",");

        fields[0] = "8";

        fields[1] = pc[1];

        fields[2] = pc[2];

        fields[3] = pc[3];
        fields[4] = pc[4];
        fields[5] = pc[5];
        fields[6] = pc[6];
        fields[7] = pc[7].split("\\*")[0];

        return fields;
    }

    static public String[] parseRecord13Trimmed(String s) {
        String[] pc = s.split(",");

        fields[0] = "13";

        fields[1] = pc[1];

        fields[2] = pc[2];

        fields[3] = pc[3];
        fields[4] = pc[4];
        fields[5] = pc[5];
        fields[6] = pc[6];
        fields[7] = pc[7];
        fields[8] = pc[8];
        fields[9] = pc[9];
        fields[10] = pc[10];
        fields[11] = pc[11];
        fields[12] = pc[12].split("\\*")[0];

        return fields;
    }

    static public String[] parseRecord18(String s) {

        String[] pc = s.split(",");

        fields[0] = "18";

        fields[1] = pc[1];

        fields[2] = pc[2];

        fields[3] = pc[3];
        fields[4] = pc[4];
        fields[5] = pc[5];
        fields[6] = pc[6];
        fields[7] = pc[7];
        fields[8] = pc[8];
        fields[9] = pc[9];
        fields[10] = pc[10];
        fields[11] = pc[11];
        fields[12] = pc[12];
        fields[13] = pc[13];
        fields[14] = pc[14];
        fields[15] = pc[15];
        fields[16] = pc[16];
        fields[17] = pc[17].split("\\*")[0];

        return fields;
    }

    static public String[] parseRepeatingGroups(String s){

        String[] pc = s.split(",");

        // Slot 0 holds the total number of pieces, including the tag and the first three fields,
        // not the number of slots written.
        fields[0] = ""+pc.length;

        fields[1] = pc[1];

        fields[2] = pc[2];

        fields[3] = pc[3];

        // Pieces from index 4 on are taken in whole groups of four; for example, 12 pieces give
        // (12-4)/4 = 2 groups, filling slots 4..7 and 8..11, and leftover pieces beyond the last
        // full group are ignored. The second condition stops writes past the 256-slot buffer.
        for(int i=0;i<((pc.length-4)/4) && 3+i*4+4<fields.length;i++){//每组4个字段,从下标4开始

            fields[3+i*4+1] = pc[3+i*4+1];

            fields[3+i*4+2] = pc[3+i*4+2];

            fields[3+i*4+3] = pc[3+i*4+3];

            // Cutting at '*' strips the checksum when the last piece of the sentence ends a group.
            fields[3+i*4+4] = pc[3+i*4+4].split("\\*")[0];
        }

        return fields;
    }

    /**
     * Piece 1 is skipped, so every later piece moves down one slot: pc[2] goes to slot 1, and so
     * on.
     */
    static public String[] parseRecord9Shifted(String s){

        String[] pc = s.split(",");

        fields[0] = "9";

        fields[1] = pc[2];

        fields[2] = pc[3];

        fields[3] = pc[4];
        fields[4] = pc[5];
        fields[5] = pc[6];
        fields[6] = pc[7];
        fields[7] = pc[8];
        fields[8] = pc[9].split("\\*")[0];

        return fields;
    }

    /**
     * Any failure, such as a string with no ',' or '*' so that pc[1] does not exist, returns null
     * instead of throwing.
     */
    static public String[] parseFirstFieldSafe(String s) {//安全访问第一个字段

        try{
            String[] pc = s.split(",|\\*");
            String id = pc[1];

            fields[0] = "2";

            fields[1] = id;

            return fields;
        }catch (Exception e){
            return null;
        }

    }

    static public String[] parseRecord17Safe(String s) {

        try{

            // This array is used only for its length, which sets the ten pieces pc[3]..pc[12] that
            // are checked.
            String[] payload = new String[10];

            String[] pc = s.split(",|\\*");

            String bdId = pc[1];

            String satellite = pc[2];

            // All of pc[1], pc[2] and pc[13]..pc[16] are read before anything is written, so a
            // sentence with fewer than 17 pieces returns null and leaves fields untouched.
            String field13 = pc[13];

            String field14 = pc[14];

            String field15 = pc[15];

            String field16 = pc[16];

            fields[0] = "17";

            fields[1] = bdId;

            fields[2] = satellite;

            fields[13] = field13;
            fields[14] = field14;
            fields[15] = field15;
            fields[16] = field16;

            for(int i=0;i<payload.length;i++){

                // A piece is kept only when TypeChecker.classify returns 0 to 4; any other result
                // stores "0" in its slot.
                if((TypeChecker.classify(pc[3+i])>=0) && (TypeChecker.classify(pc[3+i])<=4)){

                    fields[3+i] = pc[3+i];

                } else {

                    fields[3 + i] = "0";

                }
            }

            return fields;

        }catch (Exception e){

            return null;

        }

    }

    /**
     * Needs the tag and at least two more pieces; otherwise it returns null with fields unchanged.
     */
    static public String[] parseTwoFieldsSafe(String s){

        try{

            String[] pc = s.split(",|\\*");

            String bdId = pc[1];

            String timestamp = pc[2];

            fields[0] = "2";

            fields[1] = bdId;

            fields[2] = timestamp;

            return fields;

        }catch (Exception e){

            return null;

        }
    }

    /**
     * $BDCEX: the comma pieces after the tag, in slots 1 and up.
     */
    static public String[] parseCexSentence(String s) {
        // The checksum is not removed, so the last slot keeps its "*hh" suffix, and slot 0 is the
        // tag "CEX" rather than a count.
        String[] pc = s.split(",");
        fields[0] = "CEX";
        // Stops at the buffer size, so pieces beyond slot 255 are dropped.
        for (int i = 1; i < pc.length && i < fields.length; i++) {
            fields[i] = pc[i];
        }
        return fields;
    }

}
