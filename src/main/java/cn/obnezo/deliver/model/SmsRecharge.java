/*
 * Holds one recharge option as three strings: number, price and unit price.
 */
package cn.obnezo.deliver.model;

/**
 * 
 * 
* @ClassName: SmsRecharge 
* @Description: 短信充值界面的充值数量
 */
public class SmsRecharge {
    private String rechargePrice;
    private String rechargeUnitPrice;
    private String rechargeNumber;
    /**
     * Arguments come as number, price, unit price, unlike the field order. Values are stored as
     * given, so nothing checks that price equals number times unit price.
     */
    public SmsRecharge(String rechargeNumber , String rechargePrice, String rechargeUnitPrice) {
        this.rechargePrice = rechargePrice;
        this.rechargeUnitPrice = rechargeUnitPrice;
        this.rechargeNumber = rechargeNumber;
    }

    public String getRechargePrice() {
        return rechargePrice;
    }

    public String getRechargeUnitPrice() {
        return rechargeUnitPrice;
    }
    public String getRechargeNumber(){
    	return rechargeNumber;
    }
}
