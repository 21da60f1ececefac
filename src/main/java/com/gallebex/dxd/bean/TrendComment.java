/*
 * Holds one comment record that Jackson parses from JSON. The mapper creates the object through
 * the implicit no-argument constructor and fills each property through its setter, and callers
 * read it back through the getters. Property names come from the accessor names, so
 * getComment_like_count and setComment_like_count bind the key comment_like_count, and renaming an
 * accessor changes which key is read or written. Implementing Serializable lets a whole instance
 * go through Java serialization, because every field is an int or a String.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Keys in the payload that match no setter are skipped instead of raising an error. A key that is
 * missing leaves its field at the Java default: 0 for the ints and null for the Strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrendComment implements Serializable {

    /**
     * Numeric fields are primitives, so a key absent from the payload leaves 0 here, and that
     * cannot be told apart from a real 0 sent in the JSON.
     */
    private int age;
    private String annex;
    private int comment_like_count;
    private int comment_my_is_read;
    /**
     * String fields such as content and nickname stay null when their key is absent, so code that
     * reads them must handle null.
     */
    private String content;
    private String date_birth;
    private String dynamic_id;
    private String dynamic_user_id;
    /**
     * Time values are kept as the received text, and nothing in this class parses them, so their
     * format is whatever the payload carries.
     */
    private String generate_time;
    private String head_img;
    private String id;
    private int is_comment_like_count;
    private String is_reply_reply;
    private int my_comment_is_read;
    private String nickname;
    private String parent_id;
    private int reply_count;
    private String reply_user_id;
    private int sex;
    private int status;
    private String time_tran;
    private String user_id;

    public int getAge() {
        return age;
    }

    public String getAnnex() {
        return annex;
    }

    public int getComment_like_count() {
        return comment_like_count;
    }

    public int getComment_my_is_read() {
        return comment_my_is_read;
    }

    public String getContent() {
        return content;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public String getDynamic_id() {
        return dynamic_id;
    }

    public String getDynamic_user_id() {
        return dynamic_user_id;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public int getIs_comment_like_count() {
        return is_comment_like_count;
    }

    public String getIs_reply_reply() {
        return is_reply_reply;
    }

    public int getMy_comment_is_read() {
        return my_comment_is_read;
    }

    public String getNickname() {
        return nickname;
    }

    public String getParent_id() {
        return parent_id;
    }

    public int getReply_count() {
        return reply_count;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getTime_tran() {
        return time_tran;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Setters store the value as given with no checks, so negative counts or null strings pass
     * through unchanged.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public void setComment_like_count(int comment_like_count) {
        this.comment_like_count = comment_like_count;
    }

    public void setComment_my_is_read(int comment_my_is_read) {
        this.comment_my_is_read = comment_my_is_read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public void setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
    }

    public void setDynamic_user_id(String dynamic_user_id) {
        this.dynamic_user_id = dynamic_user_id;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_comment_like_count(int is_comment_like_count) {
        this.is_comment_like_count = is_comment_like_count;
    }

    public void setIs_reply_reply(String is_reply_reply) {
        this.is_reply_reply = is_reply_reply;
    }

    public void setMy_comment_is_read(int my_comment_is_read) {
        this.my_comment_is_read = my_comment_is_read;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_tran(String time_tran) {
        this.time_tran = time_tran;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
