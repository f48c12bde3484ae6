/*
 * Immutable pair of two strings, number and goodsNumber, stored as given with no validation and
 * returned by the getters unchanged.
 */
package cn.obnezo.deliver.model;

public class BuildSmsAddressee {
    private String number;
    private String goodsNumber;
    public BuildSmsAddressee(String number,String goodsNumber){
        this.number = number;
        this.goodsNumber = goodsNumber;
    }
    public String getNumber(){
        return this.number;
    }
    public String getGoodsNumber(){
        return this.goodsNumber;
    }
}
