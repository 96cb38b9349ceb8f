// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package fonts;

public class EmojiConfig {
    public Object metadataLoader;
}
