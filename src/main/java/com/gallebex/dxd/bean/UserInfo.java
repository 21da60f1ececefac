/*
 * Holds a user profile that Jackson parses from JSON, together with the nested FriendBean for a
 * friend record. Jackson creates it through the public no-argument constructor and then calls the
 * setters. Most properties take their key from the accessor names. Fields that carry @JsonProperty
 * are bound to a different JSON key in both directions: the key id lands in userId and the key
 * phone lands in mobile. No method validates, copies or derives a value; each accessor stores or
 * returns its own field.
 */
package com.gallebex.dxd.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are ignored rather than rejected. This setting covers UserInfo only, which is why
 * FriendBean carries its own copy of the annotation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {

    private String sign;
    private int age;
    private String regid;
    private String type;
    private String interest;
    private String career;
    /**
     * Flags and states such as is_perfect, status_str and is_mutual are plain ints whose values
     * come from the payload, and an absent key reads as 0.
     */
    private int is_perfect;
    private int status_str;
    private String groupid;
    private String child_id;
    private String school;
    /**
     * VIP and diamond VIP periods are kept as raw Strings, and nothing here parses them or checks
     * that a start comes before its end.
     */
    private String vip_begin_time;
    private String vip_end_time;
    private String diamond_vip_start_time;
    private String diamond_vip_end_time;
    private int is_mutual;
    private String juli;
    private String check_message;
    /**
     * The accessor pair keeps this exact spelling, and Jackson derives the key check_message_staut
     * from it, so the payload must use the same spelling for the value to arrive.
     */
    private int check_message_staut;
    private int sex;
    private String city_name;
    private String password;
    private String constellation;

    /**
     * Counters default to 0 when absent and are never recomputed here, so each holds only what the
     * last payload or setter call put in it.
     */
    private int is_friend;
    private int like_count;
    private int attention_count;
    private int fans_count;
    private int vip_count;
    private String invite_code;//自己的邀请码
    private String invite_user_id;//邀请人id


    /**
     * Jackson merges this annotation with getUserId and setUserId, so the property is read from
     * and written to the key id. For example, the payload {"id":"7","nickname":"a"} yields userId
     * "7" and nickName "a".
     */
    @JsonProperty("id")
    private String userId;
    /**
     * Without this annotation the accessor pair getIsAttention and setIsAttention would bind the
     * key isAttention; with it, the Java name stays isAttention and the JSON key is is_attention.
     */
    @JsonProperty("is_attention")
    private int isAttention;
    @JsonProperty("head_img")
    private String headImg;
    @JsonProperty("nickname")
    private String nickName;//昵称
    /**
     * The rename also applies on output, so serializing this object writes the key phone, not
     * mobile.
     */
    @JsonProperty("phone")
    private String mobile;//手机
    private String parent_id;
    private String email;   //邮箱
    private int grade;      //等级
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * changes made through either are seen by this object. A missing key leaves the field null,
     * not an empty list.
     */
    private List<String> photo;//相册
    /**
     * The key vip_status feeds vip. The keys vip_begin_time and vip_end_time are separate String
     * keys, and nothing here compares them with vip.
     */
    @JsonProperty("vip_status")
    private int vip;
    private String date_birth;
    private int near_3_day;
    /**
     * A nested JSON object under the key friend is bound into FriendBean, and this field stays
     * null when the payload has no friend key.
     */
    private FriendBean friend;//好友信息


    /**
     * Declaring this constructor removes Java's implicit no-argument constructor, so the explicit
     * UserInfo() further down must stay for Jackson to create instances from JSON objects.
     */
    public UserInfo(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegid() {
        return regid;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public int getStatus_str() {
        return status_str;
    }

    public void setStatus_str(int status_str) {
        this.status_str = status_str;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getVip_begin_time() {
        return vip_begin_time;
    }

    public void setVip_begin_time(String vip_begin_time) {
        this.vip_begin_time = vip_begin_time;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(String vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getIs_mutual() {
        return is_mutual;
    }

    public void setIs_mutual(int is_mutual) {
        this.is_mutual = is_mutual;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getCheck_message() {
        return check_message;
    }

    public void setCheck_message(String check_message) {
        this.check_message = check_message;
    }

    public int getCheck_message_staut() {
        return check_message_staut;
    }

    public void setCheck_message_staut(int check_message_staut) {
        this.check_message_staut = check_message_staut;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }


    /**
     * login_time and token are declared here, after their accessors. A field's position in the
     * class does not affect Jackson binding or Java access.
     */
    private String login_time;
    private String token;

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getDate_birth() {
        return date_birth;
    }

    public void setDate_birth(String date_birth) {
        this.date_birth = date_birth;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getAttention_count() {
        return attention_count;
    }

    public void setAttention_count(int attention_count) {
        this.attention_count = attention_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_user_id() {
        return invite_user_id;
    }

    public void setInvite_user_id(String invite_user_id) {
        this.invite_user_id = invite_user_id;
    }

    public FriendBean getFriend() {
        return friend;
    }

    public void setFriend(FriendBean friend) {
        this.friend = friend;
    }

    public int getNear_3_day() {
        return near_3_day;
    }

    public void setNear_3_day(int near_3_day) {
        this.near_3_day = near_3_day;
    }

    public int getVip_count() {
        return vip_count;
    }

    public void setVip_count(int vip_count) {
        this.vip_count = vip_count;
    }

    public String getDiamond_vip_start_time() {
        return diamond_vip_start_time;
    }

    public void setDiamond_vip_start_time(String diamond_vip_start_time) {
        this.diamond_vip_start_time = diamond_vip_start_time;
    }

    public String getDiamond_vip_end_time() {
        return diamond_vip_end_time;
    }

    public void setDiamond_vip_end_time(String diamond_vip_end_time) {
        this.diamond_vip_end_time = diamond_vip_end_time;
    }

    /**
     * Jackson calls this constructor, then fills each key present in the payload through the
     * setters; every other field keeps its Java default.
     */
    public UserInfo() {

    }

    /**
     * The class is static, so Jackson can create it without an enclosing UserInfo instance. It
     * reads the friend object and has its own tolerance for unknown keys.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FriendBean {

        private String user_id_from;
        private String user_id_to;
        private String check_message;
        private String generate_time;
        private String id;
        /**
         * status and status_str are separate ints, each bound from its own key, and nothing here
         * relates one to the other.
         */
        private int status;
        private int status_str;

        /**
         * Jackson builds the friend object through this no-argument constructor before calling the
         * setters.
         */
        public FriendBean() {
        }

        public String getUser_id_from() {
            return user_id_from;
        }

        public void setUser_id_from(String user_id_from) {
            this.user_id_from = user_id_from;
        }

        public String getUser_id_to() {
            return user_id_to;
        }

        public void setUser_id_to(String user_id_to) {
            this.user_id_to = user_id_to;
        }

        public String getCheck_message() {
            return check_message;
        }

        public void setCheck_message(String check_message) {
            this.check_message = check_message;
        }

        public String getGenerate_time() {
            return generate_time;
        }

        public void setGenerate_time(String generate_time) {
            this.generate_time = generate_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus_str() {
            return status_str;
        }

        public void setStatus_str(int status_str) {
            this.status_str = status_str;
        }
    }
}
