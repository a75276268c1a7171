package delib.addonactivity;

/**
 * Replacement of the maker's library delib (not served): a part that an AddonActivity keeps
 * beside itself. The app only creates and hands addons on.
 */
public abstract class Addon {
}
