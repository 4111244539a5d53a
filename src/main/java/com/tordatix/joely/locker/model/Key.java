/*
 * Holds one stored key. Its public fields mirror KeyDb's columns, and type is 0 for "url" and 1
 * for "app".
 */
package com.tordatix.joely.locker.model;

public class Key {

    public int id;
    public String title = null;
    public String email = null;
    public String username = null;
    public String password = null;
    public String url = null;
    public String note = null;
    public String secret_question = null;
    public String secret_answer = null;
    public int type = 0;

    /**
     * Matches input case-insensitively, so "URL" gives 0. Other strings leave type unchanged, and
     * null input throws.
     */
    public void setType(String input){
        if( input.toLowerCase().equals("url")){
            this.type = 0;
        }else if( input.toLowerCase().equals("app")){
            this.type = 1;
        }
    }
}
