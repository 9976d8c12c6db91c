package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search;

/**
 * A product suggested for a search query: name, page URL, image and prices.
 */
public class ProductItem {

    private String name;
    private String url;
    private String imageUrl;
    private Prices prices;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public Prices getPrices() {
        return prices;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Standard price, sale price (if any) and whether the price is a "from" range.
     */
    public static class Prices {

        private Double standard;
        private Double sale;
        private boolean range;

        public Double getSale() {
            return sale;
        }

        public Double getStandard() {
            return standard;
        }

        public boolean isRange() {
            return range;
        }
    }
}
