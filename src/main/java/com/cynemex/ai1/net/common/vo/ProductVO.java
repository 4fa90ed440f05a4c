/*
 * A product from productList; PayInterface.pay sends its id, and its features describe what it
 * grants.
 */
package com.cynemex.ai1.net.common.vo;

import java.util.List;

public class ProductVO {
    private long id;
    private double price;
    private List<ProductFeatureVO> productFeatures;

    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }
}
