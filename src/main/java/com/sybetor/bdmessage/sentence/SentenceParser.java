/*
 * Splits a status sentence at commas and asterisks and returns "4" followed by the second, third
 * and fourth fields.
 */
package com.sybetor.bdmessage.sentence;

public class SentenceParser{

    public static String[] splitStatusSentence(String statusSentence){
        String tmpSentence = statusSentence;
        String protocol = "4";
        String[] ss = tmpSentence.split(",|\\*");
        return new String[]{protocol, ss[1], ss[2], ss[3]};
    }
}
