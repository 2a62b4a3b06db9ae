/*
 * Glide model loader that turns a String URL holding a width marker such as __w-100-200-400__ into
 * a concrete URL for the requested width. It then hands that URL to the registered
 * GlideUrl-to-InputStream loader. Factory builds every loader with one static cache of 150
 * GlideUrls, which they all share.
 */
package com.sybetor.bdmessage.wrapper.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomBaseGlideUrlLoader extends BaseGlideUrlLoader<String> {
    private static final Pattern PATTERN = Pattern.compile("__w-((?:\\-?\\d+)+)__");
    private static final ModelCache<String, GlideUrl> urlCache = new ModelCache<>(150);

    public CustomBaseGlideUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader, ModelCache<String, GlideUrl> modelCache) {
        super(concreteLoader, modelCache);
    }

    @Override
    protected String getUrl(String model, int width, int height, Options options) {
        String url = model;
        Matcher matcher = PATTERN.matcher(url);
        if (matcher.find()) {
            String group = matcher.group(1);
            String[] widths = group.split("-");
            int targetWidth = 0;
            // Picks the first listed width at least as large as the requested width, or else the
            // last width. A request of 150 selects 200 and a request of 500 selects 400, so
            // img__w-100-200-400__.jpg becomes imgw200.jpg for 150.
            for (String w : widths) {
                targetWidth = Integer.parseInt(w);
                if (targetWidth >= width) {
                    break;
                }
            }
            // A chosen width of zero or less leaves the URL as it is.
            if (targetWidth > 0) {
                url = matcher.replaceFirst("w" + targetWidth);
            }
        }
        return url;
    }

    @Override
    public boolean handles(String url) {
        // Accepts every String model.
        return true;
    }


    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new CustomBaseGlideUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class), urlCache);
        }

        @Override
        public void teardown() {
        }
    }

}
