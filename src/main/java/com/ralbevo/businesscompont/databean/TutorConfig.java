/*
 * Holds the tutor configuration response and turns a session type number into its label.
 * getSessionValueBySessionType first loads a DataBean that is stored in SharedPreferences under
 * DataBean's class name. It takes lang.local from that bean and keeps it in a static field shared
 * by all callers. SessionTypeBean then scans its own fields by reflection for the one whose
 * SerializedName equals the number. The stored bean must be written before the first lookup that
 * should succeed, and nothing in this class clears or replaces the cached value once set.
 */
package com.ralbevo.businesscompont.databean;

import com.google.gson.annotations.SerializedName;
import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.utils.SharedPreferencesHelper;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.lang.reflect.Field;

public class TutorConfig extends Entry {

    private DataBean data;
    /**
     * This single static cache is shared by every TutorConfig instance. Once it is non-null, later
     * changes to the stored DataBean are not picked up.
     */
    private static SessionTypeBean sessionTypeBean;

    /**
     * While the cache is null, each call reads the preferences again, until it finds a bean with a
     * non-null lang. If lang.local is itself null, the cache stays null and the result is "". The
     * result is never null: it is either this default "" or the string from getValueBySessionType,
     * which returns "" for unknown types or null values.
     */
    public static String getSessionValueBySessionType(int sessionType) {

        if (sessionTypeBean == null) {
            // The key is the binary name of the nested class,
            // com.ralbevo.businesscompont.databean.TutorConfig$DataBean, so any code that saves
            // the bean must use DataBean.class.getName() as well.
            DataBean dataBean = SharedPreferencesHelper.getObject(DataBean.class.getName(), DataBean.class);
            if (dataBean != null && dataBean.getLang() != null) {
                sessionTypeBean = dataBean.getLang().getLocal();
            }
        }
        String sessionValue = "";
        if (sessionTypeBean != null) {
            sessionValue = sessionTypeBean.getValueBySessionType(sessionType);
        }
        return sessionValue;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The SerializedName values match the field names, so the JSON keys stay fixed even if
         * these fields are renamed.
         */
        @SerializedName("lang")
        private LangBean lang;
        @SerializedName("maxReservation")
        private int maxReservation;

        public LangBean getLang() {
            return lang;
        }

        public void setLang(LangBean lang) {
            this.lang = lang;
        }

        public int getMaxReservation() {
            return maxReservation;
        }

        public void setMaxReservation(int maxReservation) {
            this.maxReservation = maxReservation;
        }

        public static class LangBean {

            @SerializedName("local")
            private SessionTypeBean local;


            public SessionTypeBean getLocal() {
                return local;
            }

            public void setLocal(SessionTypeBean local) {
                this.local = local;
            }


        }


    }

    /**
     * Maps a JSON object keyed by numeric strings. Only the 14 listed keys are kept: 1, 2, 3, 4,
     * 6, 10, 20, 80, 82, 83, 84, 91, 96 and 99. Any other key, such as 5, is dropped, and looking
     * it up returns "".
     */
    public static class SessionTypeBean {
        @SerializedName("1")
        private String value1;
        @SerializedName("2")
        private String value2;
        @SerializedName("3")
        private String value3;
        @SerializedName("4")
        private String value4;
        @SerializedName("6")
        private String value6;
        @SerializedName("10")
        private String value10;
        @SerializedName("20")
        private String value20;
        @SerializedName("80")
        private String value80;
        @SerializedName("82")
        private String value82;
        @SerializedName("83")
        private String value83;
        @SerializedName("84")
        private String value84;
        @SerializedName("91")
        private String value91;
        @SerializedName("96")
        private String value96;
        @SerializedName("99")
        private String value99;

        /**
         * Each call reflects over the declared fields again and compares String.valueOf(type) with
         * each annotation value. The keys are unique, so the order in which reflection lists the
         * fields does not change the result. For type 83 the string "83" matches value83, and that
         * value is returned, or "" if it is null. For type 7 nothing matches, so the method
         * returns "".
         */
        public String getValueBySessionType(int type) {


            TraceLog.i();
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields) {
                //判断字段是否带有 SerializedName 注解
                boolean hasAnnotation = field.isAnnotationPresent(SerializedName.class);
                if (hasAnnotation) {
                    //注解值与 sessionType 相同时返回该字段的值
                    SerializedName serializedName = field.getAnnotation(SerializedName.class);
                    if (String.valueOf(type).equals(serializedName.value())) {
                        try {
                            // The caller is this class itself, so Java access checks let it read
                            // its own private fields without setAccessible. If an
                            // IllegalAccessException were thrown anyway, it is printed and the
                            // scan continues to the final "".
                            Object str = field.get(this);
                            TraceLog.i("str" + str);
                            return str == null ? "" : str.toString();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return "";
        }

        /**
         * Unlike getValueBySessionType, these getters return the raw field, so an absent key comes
         * back as null, not "".
         */
        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public String getValue3() {
            return value3;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }

        public String getValue4() {
            return value4;
        }

        public void setValue4(String value4) {
            this.value4 = value4;
        }

        public String getValue6() {
            return value6;
        }

        public void setValue6(String value6) {
            this.value6 = value6;
        }

        public String getValue10() {
            return value10;
        }

        public void setValue10(String value10) {
            this.value10 = value10;
        }

        public String getValue20() {
            return value20;
        }

        public void setValue20(String value20) {
            this.value20 = value20;
        }

        public String getValue80() {
            return value80;
        }

        public void setValue80(String value80) {
            this.value80 = value80;
        }

        public String getValue82() {
            return value82;
        }

        public void setValue82(String value82) {
            this.value82 = value82;
        }

        public String getValue83() {
            return value83;
        }

        public void setValue83(String value83) {
            this.value83 = value83;
        }

        public String getValue84() {
            return value84;
        }

        public void setValue84(String value84) {
            this.value84 = value84;
        }

        public String getValue91() {
            return value91;
        }

        public void setValue91(String value91) {
            this.value91 = value91;
        }

        public String getValue96() {
            return value96;
        }

        public void setValue96(String value96) {
            this.value96 = value96;
        }

        public String getValue99() {
            return value99;
        }

        public void setValue99(String value99) {
            this.value99 = value99;
        }
    }
}
