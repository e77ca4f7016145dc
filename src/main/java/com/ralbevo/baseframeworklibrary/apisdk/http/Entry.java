/*
 * Models the status block shared by the API beans, which subclass Entry and add their own data.
 * Status pairs a numeric code with a message. createJsonParserError builds a status on the client
 * with code -1 and a fixed message, for use when a response body can't be parsed.
 */
package com.ralbevo.baseframeworklibrary.apisdk.http;

/**
 * Base of the mobcommon API beans: {"status":{"code":..,"msg":..},"data":..}.
 */
public class Entry {

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status {
        // Made on the client when a response can't be read
        private static final int CODE_JSON_PARSER_ERROR = -1;

        private int code;
        private String msg;

        /**
         * Code -1 is a value chosen by the client, and callers can test for it like any server
         * code.
         */
        public static Status createJsonParserError() {
            Status status = new Status();
            status.setCode(CODE_JSON_PARSER_ERROR);
            status.setMsg("json parser error");
            return status;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        @Override
        public String toString() {
            // For example, code 0 and msg "ok" give Status{code=0, msg='ok'}.
            return "Status{code=" + code + ", msg='" + msg + "'}";
        }
    }
}
