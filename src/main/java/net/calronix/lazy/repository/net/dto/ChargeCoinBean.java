/*
 * Response to a coin charge request. Besides the BaseBean fields it carries paystr, a nested
 * object filled from the JSON key paystr that holds payment parameters: partner and app ids,
 * timestamp, nonce, prepay id, package value, signature, a result and money.
 */
package net.calronix.lazy.repository.net.dto;

public class ChargeCoinBean extends BaseBean {

    private PayDataBean paystr;


    public PayDataBean getPaystr() {
        return paystr;
    }

    public void setPaystr(PayDataBean paystr) {
        this.paystr = paystr;
    }

    /**
     * Non-static inner class, so outside code can create one only through an existing
     * ChargeCoinBean, as outer.new PayDataBean().
     */
    public class PayDataBean {

        private String partnerid;
        private String appid;
        /**
         * This timestamp is a String, unlike the long timestamp in BaseBean, and the two are
         * separate fields.
         */
        private String timestamp;
        private String noncestr;
        private String prepayid;
        private String sign;
        /**
         * This ret belongs to the payment block and is separate from BaseBean.ret, which
         * isResultSuccess checks.
         */
        private String ret;
        /**
         * packageValue must match its JSON key exactly, since no SerializedName annotation renames
         * it.
         */
        private String packageValue;
        private int money;

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return appid;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSign() {
            return sign;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setRet(String ret) {
            this.ret = ret;
        }

        public String getRet() {
            return ret;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }
}
