package kuaishou.perf.sp;

/**
 * One observed SharedPreferences write: the file, the key and when it happened.
 */
final class WriteIoRecord {
  final String fileName;
  final String key;
  final long timeMillis;

  WriteIoRecord(String fileName, String key, long timeMillis) {
    this.fileName = fileName;
    this.key = key;
    this.timeMillis = timeMillis;
  }
}
