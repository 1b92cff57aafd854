/*
 * Plain data holder for one recorded action: a name, two tags, an int type code, a first point (x,
 * y), a second point (x2, y2), a long-press duration and an interval between steps. The tag
 * getters turn null into an empty string, while toString prints the raw fields, so an unset tag
 * shows there as null.
 */
package com.cydator.sdk.feature.model;

public class RecordBean {

    private String name;//任务命名
    private String tag;
    private String tag2;
    private int type;//类型
    private float x;
    private float y;
    private float x2;
    private float y2;
    private long longTime;//长按时间
    /**
     * Starts at 100 unless a setter or deserialization replaces it; longTime has no default and
     * starts at 0.
     */
    private long intervalTime = 100;//间隔时间

    public long getIntervalTime() {
        return intervalTime;
    }

    public long getLongTime() {
        return longTime;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        // A null tag reads as "", so callers can compare it without a null check.
        return tag == null ? "" : tag;
    }

    public String getTag2() {
        return tag2 == null ? "" : tag2;
    }

    public int getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getX2() {
        return x2;
    }

    public float getY() {
        return y;
    }

    public float getY2() {
        return y2;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setX2(float x2) {
        this.x2 = x2;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setY2(float y2) {
        this.y2 = y2;
    }

    @Override
    public String toString() {
        return "RecordBean{" +
                "name='" + name + '\'' +
                ", tag='" + tag + '\'' +
                ", tag2='" + tag2 + '\'' +
                ", type=" + type +
                ", x=" + x +
                ", y=" + y +
                ", x2=" + x2 +
                ", y2=" + y2 +
                ", longTime=" + longTime +
                ", intervalTime=" + intervalTime +
                '}';
    }
}
