/*
 * Holds one page of a gift-pack listing: the total_page, total_number and now_page counters plus
 * the packs as ListsData. Plain getters and setters move values in and out with no checks, so
 * lists may be null and any counter reads 0 until it is set.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class GiftListResult {

    private int total_page;
    /**
     * total_number is a count separate from total_page; nothing here derives one from the other.
     */
    private int total_number;
    private int now_page;
    private List<ListsData> lists;

    public int getTotal_page() {
        return total_page;
    }

    public int getTotal_number() {
        return total_number;
    }

    public int getNow_page() {
        return now_page;
    }

    public List<ListsData> getLists() {
        return lists;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public void setNow_page(int now_page) {
        this.now_page = now_page;
    }

    public void setLists(List<ListsData> lists) {
        this.lists = lists;
    }

    /**
     * One gift pack: card_num, remain_num and part_num are ints, while percentage, code and
     * getstatus are strings, so any percentage math must parse the text first.
     */
    public static class ListsData {

        private String percentage;
        /**
         * code is text, so letters and leading zeros survive.
         */
        private String code;
        private String instructions;
        private int card_num;
        private String name;
        /**
         * id and iD are two fields whose names differ only in case. Java treats them as distinct,
         * so each holds its own value behind its own accessor pair, getId/setId and getiD/setiD.
         */
        private int id;
        private int remain_num;
        private int part_num;
        private int iD;
        /**
         * The field is named getstatus, so its getter is getGetstatus.
         */
        private String getstatus;
        private String excerpt;

        public String getPercentage() {
            return percentage;
        }

        public String getCode() {
            return code;
        }

        public String getInstructions() {
            return instructions;
        }

        public int getCard_num() {
            return card_num;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public int getRemain_num() {
            return remain_num;
        }

        public int getPart_num() {
            return part_num;
        }

        public int getiD() {
            return iD;
        }

        public String getGetstatus() {
            return getstatus;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public void setCard_num(int card_num) {
            this.card_num = card_num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemain_num(int remain_num) {
            this.remain_num = remain_num;
        }

        public void setPart_num(int part_num) {
            this.part_num = part_num;
        }

        public void setiD(int iD) {
            this.iD = iD;
        }

        public void setGetstatus(String getstatus) {
            this.getstatus = getstatus;
        }

        public void setExcerpt(String excerpt) {
            this.excerpt = excerpt;
        }
    }
}
