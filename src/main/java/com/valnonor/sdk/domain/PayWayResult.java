package com.valnonor.sdk.domain;

/**
 * The pay methods offered for an order, as PayWayAdapter shows them.
 */
public class PayWayResult {

    /**
     * Gson fills these classes from the answer. Only selected has a setter, so the chosen method
     * can change after parsing while the rest stays as sent.
     */
    public static class DataData {

        public static class ListsData {

            private String icon;
            private String name;
            private String yue;
            private String text;
            /**
             * This is false unless the answer sets it or setSelected changes it.
             */
            private boolean selected;
            private String paytype;
            private String amount;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getYue() {
                return yue;
            }

            public String getText() {
                return text;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getPaytype() {
                return paytype;
            }

            /**
             * The amount is kept as a string, in the same form requestPayment takes its amount.
             */
            public String getAmount() {
                return amount;
            }
        }
    }
}
