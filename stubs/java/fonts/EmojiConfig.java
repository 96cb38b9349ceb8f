// Stand-in for a library internal that only the merged library cases of the first commit touch; those members only.
package fonts;

public class EmojiConfig {
    public Object metadataLoader;
}
