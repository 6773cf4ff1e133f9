package com.cy.privatespace.promotion;

import java.util.List;

/**
 * The membership price list from the goods server (a Gson bean): index 0 lifetime, 1 month,
 * 2 year.
 */
public class GoodsListBean {

    /**
     * Gson fills these private fields by name, so renaming a field breaks parsing. result stays
     * null when the response has no such key.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String price;
        private String oPrice;

        public String getPrice() {
            return price;
        }

        public String getOPrice() {
            return oPrice;
        }
    }
}
