package com.ralbevo.baseframeworklibrary.apisdk.http;

/**
 * Base of the green-day API beans: {"Code":..,"Message":..,"Data":..}.
 */
public class GreenDayEntry {

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
