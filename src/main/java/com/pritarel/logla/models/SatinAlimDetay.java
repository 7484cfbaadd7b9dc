package com.pritarel.logla.models;

/** Cihazın şu anki paketi ve bitiş tarihi. */
public class SatinAlimDetay {
    private final String sku;
    public String sureGMT;

    public SatinAlimDetay(String sku, String sureGMT) {
        this.sku = sku;
        this.sureGMT = sureGMT;
    }

    public String getSku() {
        return sku;
    }
}
