package com.sybetor.bdmessage.gen;

/**
 * A common phrase the user picks into a message.
 * Table PHRASE (PhraseDao), kept in message.db.
 */
public class Phrase {

    private Long id;
    private String phrase;

    public Phrase() {
    }

    public Phrase(Long id, String phrase) {
        this.id = id;
        this.phrase = phrase;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }
}
