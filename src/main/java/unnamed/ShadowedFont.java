package unnamed;

/**
 * The client's fonts: a Font whose drawing names take the shadow colour (Font's rules). The XP
 * drops draw through this type.
 */
public class ShadowedFont extends Font {

    public ShadowedFont(String name, int style, int size) {
        super(name, style, size);
    }
}
