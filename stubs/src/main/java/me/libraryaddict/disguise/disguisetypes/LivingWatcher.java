// Stand-in for LibsDisguises: LivingWatcher, the watcher of living-mob disguises.
package me.libraryaddict.disguise.disguisetypes;

public class LivingWatcher extends FlagWatcher {
}
