package com.ralredor.tvcore.discovery.entity;

/**
 * One promo banner on the album page (DiscoveryManager only rotates the objects and does not read their fields).
 */
public class BannerEntity {
}
