package com.zainamai.barcodesdk.utils;

/**
 * A typed entry of a card: a phone number, or an email address (also held in number).
 */
public class ElemInfo {
    public enum ELEMTYPES { HOME, WORK, CELL, HOME_FAX, WORK_FAX, ELSE }

    public ELEMTYPES type;
    public String number;

    ElemInfo(ELEMTYPES type, String number) {
        this.type = type;
        this.number = number;
    }
}
