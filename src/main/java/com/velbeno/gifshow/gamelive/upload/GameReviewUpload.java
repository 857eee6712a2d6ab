package com.velbeno.gifshow.gamelive.upload;

import java.util.List;

public final class GameReviewUpload extends UploadInfo {

    /**
     * Takes every field from the builder. The pictures list is the builder's own instance, not a
     * copy.
     */
    public GameReviewUpload(ReviewBuilder builder) {
        pictures = builder.pictures;
        title = builder.title;
        content = builder.content;
        gameId = builder.gameId;
        reviewId = builder.reviewId;
        visibility = builder.visibility;
    }

    /**
     * A local picture path paired with the token that is sent with that picture's upload request.
     */
    public static final class PictureItem {
        public final String token;
        public final String path;

        public PictureItem(String path, String token) {
            this.path = path;
            this.token = token;
        }

    }

    public static final class ReviewBuilder {
        public List<PictureItem> pictures;
        public String title;
        public String content;
        public int gameId;
        public String reviewId;
        public int visibility;
    }

    final List<PictureItem> pictures;
    final String title;
    final String content;
    final int gameId;
    final String reviewId;
    final int visibility;

    @Override
    public final String getIdPrefix() {
        // Prefix for ids built in UploadManager2.submit; with counter 1 the id is "gameReview-1".
        return "gameReview-";
    }
}
