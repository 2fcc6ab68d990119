/*
 * Plain holder for one verb's texts, filled through setters after the empty constructor. Every
 * field stays null until it is set.
 */
package com.calribex.phrasalverbs.utils;

/**
 * One phrasal verb of p/verbos.xml with its meaning, example and Spanish translation.
 */
public class PhrasalVerb {

    private String verb;
    private String meaning;
    private String example;
    private String translation;

    public PhrasalVerb() {
    }

    public String getVerb() {
        return verb;
    }

    /**
     * The form that the verb list shows and searches: lower case when asked, so "Look up" gives
     * "look up".
     */
    public String getVerb(boolean lowerCase) {
        // verb must be set first, as lower-casing null throws. With false, the stored text comes
        // back unchanged.
        return lowerCase ? verb.toLowerCase() : verb;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
