/*
 * Pairs an installment promotion, made of text and a count, with interest plans indexed by two
 * levels of string keys.
 */
package com.sytavel.obmeza.bean;

import java.util.Map;

public class InstallmentsInterest {
    public InstallmentsActivity installment_activity;
    public Map<String, Map<String, Plan>> installments_interest;

    public static class InstallmentsActivity {
        public String content;
        public int installment;
    }


}
