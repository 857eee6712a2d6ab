/*
 * Ties each BlendMode constant to a native CGE texture blend mode by using its value() as an index
 * into blendModes, and holds GLSL snippets for blending in a shader. blendShaderSources and
 * blendFunctionNames each have 11 entries, in the same order as values 0 to 10 (NORMAL through
 * HARDLIGHT). They can be indexed by value() only for those modes, while blendModes covers all 29.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import org.wysaid.nativePort.CGENativeLibrary.TextureBlendMode;

public interface Blendable {
    /**
     * Indexed by BlendMode.value(). NORMAL (0) maps to CGE_BLEND_MIX, and COLORBW (28) maps to
     * the last entry, so the array needs all 29 entries.
     */
    public static final TextureBlendMode[] blendModes = 
    {
      TextureBlendMode.CGE_BLEND_MIX,
      TextureBlendMode.CGE_BLEND_MULTIPLY,
      TextureBlendMode.CGE_BLEND_DARKEN,
      TextureBlendMode.CGE_BLEND_COLORBURN,
      TextureBlendMode.CGE_BLEND_LINEARBURN,
      TextureBlendMode.CGE_BLEND_LIGHTEN,
      TextureBlendMode.CGE_BLEND_SCREEN,
      TextureBlendMode.CGE_BLEND_COLORDODGE,
      TextureBlendMode.CGE_BLEND_OVERLAY,
      TextureBlendMode.CGE_BLEND_SOFTLIGHT,
      TextureBlendMode.CGE_BLEND_HARDLIGHT,
      TextureBlendMode.CGE_BLEND_DISSOLVE,
      TextureBlendMode.CGE_BLEND_DARKER_COLOR,
      TextureBlendMode.CGE_BLEND_LINEARDODGE,
      TextureBlendMode.CGE_BLEND_LIGHTERCOLOR,
      TextureBlendMode.CGE_BLEND_VIVIDLIGHT,
      TextureBlendMode.CGE_BLEND_LINEARLIGHT,
      TextureBlendMode.CGE_BLEND_PINLIGHT,
      TextureBlendMode.CGE_BLEND_HARDMIX,
      TextureBlendMode.CGE_BLEND_DIFFERENCE,
      TextureBlendMode.CGE_BLEND_EXCLUDE,
      TextureBlendMode.CGE_BLEND_SUBTRACT,
      TextureBlendMode.CGE_BLEND_DIVIDE,
      TextureBlendMode.CGE_BLEND_HUE,
      TextureBlendMode.CGE_BLEND_SATURATION,
      TextureBlendMode.CGE_BLEND_COLOR,
      TextureBlendMode.CGE_BLEND_LUMINOSITY,
      TextureBlendMode.CGE_BLEND_ADD,
      TextureBlendMode.CGE_BLEND_COLORBW
    };

    /**
     * Each entry is a complete fragment-shader statement that writes gl_FragColor by combining
     * source and target, and entry i matches BlendMode value i.
     */
    public static final String[] blendShaderSources =
    {
      "gl_FragColor = blendNormal(source, target);",
      "gl_FragColor = multiplyBlend(source, target);",
      "gl_FragColor = darkenBlend(source, target);",
      "gl_FragColor = colorBurn(source, target);",
      "gl_FragColor = linearBurn(source, target);",
      "gl_FragColor = lightenBlend(source, target);",
      "gl_FragColor = screenBlend(source, target);",
      "gl_FragColor = colorDodgeBlend(source, target);",
      "gl_FragColor = overlayBlend(source, target);",
      "gl_FragColor = softLightBlend(source, target);",
      "gl_FragColor = hardLightBlend(source, target);"
    };

    /**
     * Entry i is the GLSL function called in blendShaderSources[i], so the two arrays must stay in
     * step when either one is edited.
     */
    public static final String[] blendFunctionNames =
    {
      "blendNormal",
      "multiplyBlend",
      "darkenBlend",
      "colorBurn",
      "linearBurn",
      "lightenBlend",
      "screenBlend",
      "colorDodgeBlend",
      "overlayBlend",
      "softLightBlend",
      "hardLightBlend",
    };

    /**
     * Each constant's value equals its position in the declaration, 0 to 28, and toCGEBlendMode
     * relies on that number being a valid blendModes index.
     */
    public enum BlendMode {
        NORMAL(0),
        MULTIPLY(1),
        DARKEN(2), COLORBURN(3), LINEARBURN(4),
        LIGHTEN(5), SCREEN(6), COLORDODGE(7), OVERLAY(8), SOFTLIGHT(9), HARDLIGHT(10), DISSOLVE(11),
        DARKERCOLOR(12), LINEARDODGE(13), LIGHTERCOLOR(14), VIVIDLIGHT(15), LINEARLIGHT(16), PINLIGHT(17), HARDMIX(18),
        DIFFERENCE(19), EXCLUDE(20), SUBTRACT(21), DIVIDE(22), HUE(23), SATURATION(24), COLOR(25), LUMINOSITY(26), ADD(27),COLORBW(28);
        private int value;

        private BlendMode(int value) {
            this.value = value;
        }

        public final int value() {
            return this.value;
        }

        public final TextureBlendMode toCGEBlendMode() {
            // This is a plain array lookup: SCREEN has value 6, and blendModes[6] is
            // CGE_BLEND_SCREEN.
            return blendModes[this.value];
        }
    }
}
