/*
 * Draws a string with a bitmap font: the constructor reads the glyph grid layout from charMap, and
 * setText turns each character into a child SpriteNode showing the matching grid cell, placed
 * charWidth apart. Child sprites live in spritePool, where true marks a sprite free for reuse, and
 * are added with release false so removing them keeps them pooled; release frees the pool itself.
 */
package org.wysaid.scene;

import java.util.HashMap;
import java.util.Map;

import org.wysaid.config.SpriteOptions;
import org.wysaid.sprite.GridSprite;
import org.wysaid.sprite.Sprite;
import org.wysaid.texture.Texture;
import org.wysaid.util.Logger;

public final class TextNode extends SpriteNode {

    private String charMap;
    private Texture texture;
    private float charWidth;
    private float charHeight;
    private float glyphWidth;
    private float glyphHeight;
    private int columnCount = 0;
    private int rowCount = 1;
    private Map<SpriteNode, Boolean> spritePool = new HashMap<>();
    private SpriteOptions fontConfig;

    public TextNode(Texture texture, String charMap, float charWidth, float charHeight, SpriteOptions fontConfig) {
        // Starts with an empty sprite and zero size; setText sets the width and the height is set
        // just below.
        super(new Sprite(), 0, 0);
        this.charWidth = charWidth;
        this.charHeight = charHeight;
        this.fontConfig = fontConfig;

        if (this.fontConfig == null) {
            this.fontConfig = new SpriteOptions(null, null);
        }

        StringBuilder sb = new StringBuilder(charMap.length());
        int count = charMap.length();
        for (int i = 0; i < count; i++) {
            // Newlines split rows and are dropped; columns are counted on the first row only, so
            // "ABC\nDEF" gives 3 columns, 2 rows and charMap "ABCDEF".
            if (charMap.charAt(i) != '\n') {
                if (rowCount == 1) {
                    ++columnCount;
                }
                sb.append(charMap.charAt(i));
            } else {
                ++rowCount;
            }
        }
        this.charMap = sb.toString();
        this.texture = texture;
        // One glyph cell of the texture: a texture 96 wide with 3 columns gives 32.
        glyphWidth = this.texture.width / columnCount;
        glyphHeight = this.texture.height / rowCount;
        setHeight(this.charHeight);
    }

    public final void setText(String text) {
        for (Map.Entry<SpriteNode, Boolean> entry : spritePool.entrySet()) {
            entry.setValue(true); // free for reuse
        }
        // Children were added with release false, so this detaches them without freeing them.
        removeAllChildren();
        
        final int count = text.length();
        // Width counts every character, including ones missing from charMap, which leave a gap
        // because positions use i.
        setWidth(count * charWidth);
        
        for (int i = 0; i < count; i++) {
            char c = text.charAt(i);

            // A glyph listed twice in charMap resolves to its first position.
            int index = charMap.indexOf(c);

            if (index >= 0) {
                SpriteNode sprite = null;
                // Takes the first free pooled sprite in HashMap order; which one is picked does
                // not matter because its size, texture size and frame are all reset.
                for (Map.Entry<SpriteNode, Boolean> entry : spritePool.entrySet()) {
                    if (entry.getValue()) {
                        entry.getKey().setWidth(charWidth);
                        entry.getKey().setHeight(charHeight);
                        entry.getKey().setTextureSize(glyphWidth, glyphHeight);
                        entry.setValue(false);
                        sprite = entry.getKey();
                        break;
                    }
                }
                if (sprite == null) {
                    GridSprite node = GridSprite.createGrid(texture, fontConfig.first, fontConfig.second);
                    node.setGrid(columnCount, rowCount, charMap.length());
                    node.stop();
                    // New sprites are registered as in use and stay in the pool for later calls.
                    sprite = new SpriteNode(node, charWidth, charHeight);
                    sprite.setTextureSize(glyphWidth, glyphHeight);
                    sprite.setHotspot(-1, -1); // 左上角对齐
                    spritePool.put(sprite, false);
                }
                ((GridSprite)sprite.getNode()).setFrame(index);
                // Example: with charWidth 20 the third character sits at x 40.
                sprite.setPosition(i * charWidth, 0);
                addChildAt(sprite, sprite.getZOrder(), false);
            } else {
                Logger.log(new StringBuilder("CharMapSpriteNode invalid char: ").append(c).append(" ,charMap = ").append(charMap).toString());
            }
        }
        
    }

    @Override
    public final void release() {
        // super.release detaches the pooled children without freeing them, so the pooled sprites
        // are released here instead.
        super.release();
        for (SpriteNode node : spritePool.keySet()) {
            node.release();
        }
        spritePool.clear();
    }
}
