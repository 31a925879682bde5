// Part of the stand-in for the app's backend, which can't be had: product.ws.
package com.valdetix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdetix.backend.Backend.Call;
import com.valdetix.backend.Backend.Fail;
import com.valdetix.backend.Store.Banner;
import com.valdetix.backend.Store.Category;
import com.valdetix.backend.Store.Product;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.valdetix.backend.Backend.obj;
import static com.valdetix.backend.Backend.ok;
import static com.valdetix.backend.Store.nz;

/** product.ws: first page (banners + categories), categories, product lists (home / category / search), detail. */
public class ProductService {
    static final String WS = "product.ws";

    private final Store s;

    public ProductService(Backend b) {
        this.s = b.store();
        b.register(WS, "getFirstPageData", this::getFirstPageData);
        b.register(WS, "getTypeList", this::getTypeList);
        b.register(WS, "getProductList", this::getProductList);
        b.register(WS, "getProductDetail", this::getProductDetail);
    }

    JsonObject getFirstPageData(Call c) {
        JsonArray gallery = new JsonArray();
        for (Banner bn : s.banners) {
            gallery.add(obj("id", bn.id, "picUrl", c.url(bn.pic), "linkType", Store.isZero(bn.linkType) ? "0" : bn.linkType,
                    "linkId", nz(bn.linkId)));
        }
        return ok("galleryList", gallery, "typeList", typeList(c));
    }

    JsonObject getTypeList(Call c) {
        return ok("typeList", typeList(c));
    }

    private JsonArray typeList(Call c) {
        JsonArray list = new JsonArray();
        for (Category cat : s.categories) {
            list.add(obj("typeId", cat.typeId, "name", cat.name, "picUrl", c.url(cat.pic)));
        }
        return list;
    }

    /**
     * getProductList: type 1 = home picks of a category (best rated, then best selling), type 2 = a category's
     * products (catalogue order), type 3 = search by keyword in the name (no keyword = all products). Paging with
     * currPage/pageSize; count = total matches.
     */
    JsonObject getProductList(Call c) {
        int type = c.num("type");
        String typeId = c.s("typeId");
        String keyword = c.s("keyword").toLowerCase(Locale.ROOT);
        List<Product> found = new ArrayList<>();
        for (Product p : s.products) {
            if ((type == 1 || type == 2) && !typeId.equals(p.typeId)) {
                continue;
            }
            if (type != 1 && type != 2 && Store.notZero(typeId) && !typeId.equals(p.typeId)) {
                continue;
            }
            if (!keyword.isEmpty() && !nz(p.name).toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            found.add(p);
        }
        if (type == 1) {
            found.sort(Comparator.comparingInt((Product p) -> -parseInt(p.star))
                    .thenComparingInt(p -> -p.soldNum));
        }
        JsonArray items = new JsonArray();
        for (Product p : c.page(found)) {
            items.add(productItem(c, p));
        }
        return ok("count", String.valueOf(found.size()), "productList", items);
    }

    /** One PurchaseProductItemVo (also fits ManagerProductItemVo). */
    static JsonObject productItem(Call c, Product p) {
        return obj("productId", p.productId, "name", p.name, "picUrl", c.url(p.pic), "price", p.price,
                "oriPrice", p.oriPrice, "star", nz(p.star).isEmpty() ? "0" : p.star,
                "starTotalCount", nz(p.starTotalCount).isEmpty() ? "0" : p.starTotalCount,
                "soldNum", String.valueOf(p.soldNum), "typeId", p.typeId);
    }

    /** getProductDetail: name, prices, soldNum, URL-encoded detail HTML, picUrls (comma URLs, never empty). */
    JsonObject getProductDetail(Call c) {
        Product p = s.product(c.req("productId", "商品不存在"));
        if (p == null) {
            throw new Fail("商品不存在");
        }
        List<String> pics = p.pics == null || p.pics.isEmpty() ? List.of(nz(p.pic)) : p.pics;
        String html = c.expand(p.detail);
        return ok("productId", p.productId, "name", p.name, "price", p.price, "oriPrice", p.oriPrice,
                "soldNum", String.valueOf(p.soldNum), "picUrls", c.urls(pics),
                "detail", URLEncoder.encode(html, StandardCharsets.UTF_8),
                "bottleNum", String.valueOf(p.bottlesPerBox), "retailPrice", p.retailPrice);
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(nz(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
