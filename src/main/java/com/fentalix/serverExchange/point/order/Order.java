/*
 * Holds one order as ten text fields, which the storage classes fill from table columns and read
 * back for inserts. Eight of the fields have both a getter and a setter and map one-to-one onto
 * the stores' eight columns. remark and note have only setters, so nothing in the stores reads or
 * saves them.
 */
package com.fentalix.serverExchange.point.order;

public final class Order {
    /**
     * OrderStore's deleteById and findById match on this value as text, so a null id is saved and
     * later matched as the string "null".
     */
    private String id;
    private String imei;
    private String type;
    private String num;
    private String money;
    private String day;
    private String version;
    private String state;
    private String remark;
    private String note;

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getImei() {
        return imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getNum() {
        return num;
    }

    public final void setNum(String num) {
        this.num = num;
    }

    public final String getMoney() {
        return money;
    }

    public final void setMoney(String money) {
        this.money = money;
    }

    public final String getDay() {
        return day;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(final String version) {
        this.version = version;
    }

    public final String getState() {
        return this.state;
    }

    public final void setState(final String state) {
        this.state = state;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setNote(String note) {
        this.note = note;
    }
}
