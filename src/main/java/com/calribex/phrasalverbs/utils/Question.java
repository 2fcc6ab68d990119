/*
 * Holds one multiple-choice question: a prompt, four option texts, the correct answer as a string
 * and a test name, all filled through plain setters.
 */
package com.calribex.phrasalverbs.utils;

public class Question {

    private String _question;
    /**
     * PhrasalVerbsHelper stores the correct slot as "0" to "3"; XMLTestHelper copies the co
     * attribute unchanged.
     */
    private String _answer;
    /**
     * Options that are never set keep "-" rather than null.
     */
    private String _oa = "-";
    private String _ob = "-";
    private String _oc = "-";
    private String _od = "-";
    private String testName;

    public Question() {
    }

    public String get_question() {
        return _question;
    }

    public void set_question(String _question) {
        this._question = _question;
    }

    public String get_answer() {
        return _answer;
    }

    public void set_answer(String _answer) {
        this._answer = _answer;
    }

    public String get_oa() {
        return _oa;
    }

    public void set_oa(String _oa) {
        this._oa = _oa;
    }

    public String get_ob() {
        return _ob;
    }

    public void set_ob(String _ob) {
        this._ob = _ob;
    }

    public String get_oc() {
        return _oc;
    }

    public void set_oc(String _oc) {
        this._oc = _oc;
    }

    public String get_od() {
        return _od;
    }

    public void set_od(String _od) {
        this._od = _od;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
