package com.ralredor.tvcore.discovery.entity;

/**
 * 相册页的一张推广横幅（DiscoveryManager 只按对象轮换，不读它的字段）。
 */
public class BannerEntity {
}
