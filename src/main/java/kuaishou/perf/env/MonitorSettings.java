/*
 * Empty marker type for host settings; it declares no members for monitors to call.
 */
package kuaishou.perf.env;

public interface MonitorSettings {
}
