/*
 * Builds analytics properties for an article. putTagFields adds the name, id, classification
 * fields, brand labels, tags, column and channel, and putCommonFields adds author, edit,
 * profiling, photographer, magazine and release fields. Both write into one AnalyticsEvent with an
 * empty name. buildParams and fillArticleParams call them in that order, and the event's mapParams
 * are then copied into a ParamNode's properties. Missing string fields are sent as empty strings
 * rather than left out.
 */
package app.navigation;

import android.text.TextUtils;

import app.auth.callback.AnalyticsEvent;
import app.auth.callback.ParamNode;

import com.braneza.voguemini.bean.ArticleBaseBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills analytics events with the tracking properties of an article.
 */
public abstract class ArticleTrackingHelper {

    public static void putCommonFields(AnalyticsEvent params, ArticleBaseBean bean, int position) {
        params.put("article_author", bean.getAuthor());
        String var3;
        if (bean.article_edit != null) {
            params.put("article_edit", bean.article_edit);
        } else {
            var3 = "";
            params.put("article_edit", var3);
        }

        if (bean.article_profiling != null) {
            params.put("article_profiling", bean.article_profiling);
        } else {
            var3 = "";
            params.put("article_profiling", var3);
        }

        if (bean.article_photographer != null) {
            params.put("article_photographer", bean.article_photographer);
        } else {
            var3 = "";
            params.put("article_photographer", var3);
        }

        // is_magazine is true exactly when journal_number is non-empty; both null and "" give
        // false.
        boolean value = TextUtils.isEmpty(bean.journal_number) ^ true;
        params.putBoolean("is_magazine", value);
        if (bean.journal_number != null) {
            params.put("journal_number", bean.journal_number);
        } else {
            var3 = "";
            params.put("journal_number", var3);
        }

        // release_time is added only for position 0; both callers here pass 0, so it is always
        // included.
        if (position == 0) {
            if (bean.release_time != null) {
                params.put("release_time", bean.release_time);
            } else {
                var3 = "";
                params.put("release_time", var3);
            }
        }

    }

    /**
     * Tags first, then common fields, then article_type; a key put twice keeps whichever put came
     * last.
     */
    public static AnalyticsEvent buildParams(ArticleBaseBean bean, String articleType) {

        AnalyticsEvent params = new AnalyticsEvent("");
        putTagFields(params, bean);
        putCommonFields(params, bean, 0);
        params.put("article_type", articleType);
        return params;
    }

    /** Puts the article's tracking properties (its tags and common fields) into a Sensors event. */
    public static void fillArticleParams(ParamNode node, ArticleBaseBean bean) {
        AnalyticsEvent params = new AnalyticsEvent("");
        putTagFields(params, bean);
        putCommonFields(params, bean, 0);
        node.properties.putAll((HashMap) params.mapParams);
    }

    /** A Sensors event holding the article's tracking properties and its type. */
    public static ParamNode createArticleParams(ArticleBaseBean bean, String articleType) {
        ParamNode node = new ParamNode("");
        node.properties.putAll((HashMap) buildParams(bean, articleType).mapParams);
        return node;
    }

    public static void putTagFields(AnalyticsEvent params, ArticleBaseBean bean) {
        ArrayList meta_tags = new ArrayList();
        // meta_tags are sent only when they are an ArrayList; any other type or null sends an
        // empty list as article_label.
        if (bean.meta_tags != null && bean.meta_tags instanceof ArrayList) {
            meta_tags = (ArrayList) bean.meta_tags;
        }

        String noLabel;
        params.put("article_name", bean.getTitle());
        params.put("article_id", String.valueOf(bean.getId()));
        if (bean.first_classification != null) {
            params.put("first_classification", bean.first_classification);
        } else {
            noLabel = "";
            params.put("first_classification", noLabel);
        }

        if (bean.second_classification != null) {
            params.put("second_classification", bean.second_classification);
        } else {
            noLabel = "";
            params.put("second_classification", noLabel);
        }

        if (bean.content_category != null) {
            params.put("content_category", bean.content_category);
        } else {
            noLabel = "";
            params.put("content_category", noLabel);
        }

        if (bean.brand_classification != null) {
            params.put("brand_classification", bean.brand_classification);
        } else {
            noLabel = "";
            params.put("brand_classification", noLabel);
        }

        String brand_label_word = bean.brand_label_word;
        JSONArray brandLabels = null;
        // A comma-separated value such as "a,b" becomes the JSON array ["a","b"]. An empty or null
        // value adds no brand_label_word key at all.
        if (!TextUtils.isEmpty(brand_label_word)) {
            brandLabels = new JSONArray();
            String[] words = brand_label_word.split(",");
            if (words != null) {
                for (String word : words) {
                    brandLabels.put(word);
                }
            }
        }

        // Creates properties if absent, because the brand array is written straight into it and
        // into mapParams instead of going through put.
        if (params.properties == null) {
            params.properties = new JSONObject();
        }

        if (brandLabels != null) {
            String key = "brand_label_word";

            try {
                ((JSONObject) params.properties).put(key, brandLabels);
                HashMap mapParams = (HashMap) params.mapParams;
                if (mapParams != null) {
                    mapParams.put(key, brandLabels);
                }
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, so a bad key or value stops event
                // building rather than being dropped.
                throw new RuntimeException(e);
            }
        }

        params.putList("article_label", meta_tags);
        String channel;
        if (bean.article_column != null) {
            params.put("article_column", bean.article_column);
        } else {
            channel = "";
            params.put("article_column", channel);
        }

        // The channel is the article's cTitle, falling back to article_channel when cTitle is null
        // or empty.
        channel = bean.getcTitle();
        if (TextUtils.isEmpty(channel)) {
            channel = bean.article_channel;
        }

        params.put("article_channel", channel);
    }

}
