/*
 * One group of products from the response's data array; getProducts returns null until it is set.
 */
package com.tvlive.plugin.view.entity;

import java.util.List;

/** tvproducts 接口 data[] 的一项：{"products":[...]} */
public class NewProductEntity {

    private List<ProductEntity> products;

    public List<ProductEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }
}
