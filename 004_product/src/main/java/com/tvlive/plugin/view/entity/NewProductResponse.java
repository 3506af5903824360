/*
 * Top-level reply holding the product groups; data is null until set.
 */
package com.tvlive.plugin.view.entity;

import java.util.List;

/** tvproducts 接口的响应：{"data":[...]} */
public class NewProductResponse {

    private List<NewProductEntity> data;

    public List<NewProductEntity> getData() {
        return data;
    }

    public void setData(List<NewProductEntity> data) {
        this.data = data;
    }
}
