/*
 * Immutable pair of a purchase SKU and its package length in seconds, built by Ayarlar from the
 * API's paketler list.
 */
package com.pritarel.logla.models;

public class Paket {
    private final String sku;
    private final long sure;

    public Paket(String sku, long sure) {
        this.sku = sku;
        this.sure = sure;
    }

    public String getSku() {
        return sku;
    }

    /** Paketin süresi, saniye olarak. */
    public long getSure() {
        return sure;
    }
}
