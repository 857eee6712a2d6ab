/*
 * Review upload whose review fields are final: title, content, score, game id, kind and the
 * pictures to send, all copied from a mutable ReviewBuilder.
 */
package com.velbeno.gifshow.gamelive.upload;

import java.util.List;

public final class GameReviewUpload extends UploadInfo {

    public GameReviewUpload(ReviewBuilder builder) {
        // The list is shared with the builder, not copied, so later changes to the builder's list
        // show up in this upload's pictures.
        pictures = builder.pictures;
        title = builder.title;
        content = builder.content;
        score = builder.score;
        gameId = builder.gameId;
        kind = builder.kind;
    }

    /**
     * Local file path of one picture plus the token sent with its upload request.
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
        public int score;
        public String gameId;
        public int kind;
    }

    final List<PictureItem> pictures;
    final String title;
    final String content;
    final int score;
    final String gameId;
    final int kind;

    @Override
    public final String getIdPrefix() {
        // Prefix for ids built in GameLiveUploadManager.submit; with counter 1 the id is "gameReview-1".
        return "gameReview-";
    }
}
