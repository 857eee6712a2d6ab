/*
 * Runs tasks like a normal thread pool but reports slow ones. Before each task, it walks the
 * task's objects by reflection, following fields that hold a Runnable, Callable, Observer,
 * Observable, Consumer or Action, and collects their class names into a summary. That summary, the
 * thread name and the walk time go into a per-thread TaskRecord. After the task finishes, the
 * record is read back, and a ReportTask goes to ThreadPoolMonitor if the task ran 10 seconds or
 * more or the walk took 200 milliseconds or more.
 */
package com.kwai.chat.sdk.executor;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MonitoredThreadPoolExecutor extends ThreadPoolExecutor {
  public MonitoredThreadPoolExecutor(
      int corePoolSize,
      int maximumPoolSize,
      long keepAliveTime,
      TimeUnit unit,
      BlockingQueue<Runnable> workQueue,
      ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
  }

  /**
   * Walks the graph breadth-first. Objects are marked visited by hashCode, so a distinct object
   * whose hash equals one already seen is skipped.
   */
  private static String describeTaskGraph(Object task) {
    StringBuilder sb = new StringBuilder();
    List<String> typesToDescribe = new ArrayList<>();
    Set<Integer> visitedObjects = new HashSet<>();
    Queue<Object> objsToVisit = new LinkedBlockingQueue<>();

    objsToVisit.offer(task);

    while (!objsToVisit.isEmpty()) {
      Object currentObj = objsToVisit.poll();
      visitedObjects.add(currentObj.hashCode());

      // Class names under java.util and io.reactivex are still walked but left out of the summary.
      String className = currentObj.getClass().getName();
      // 屏蔽java.util和io.reactivex的类名，避免干扰
      if (!className.startsWith("java.util") && !className.startsWith("io.reactivex")) {
        typesToDescribe.add(className);
      }

      List<Field> fields = collectRunnableFields(currentObj.getClass(), currentObj);
      for (Field field : fields) {
        // Static fields are not followed.
        if (Modifier.isStatic(field.getModifiers())) {
          continue;
        }
        field.setAccessible(true);
        try {
          Object child = field.get(currentObj);
          if (child == null || visitedObjects.contains(child.hashCode())) {
            continue;
          }
          visitedObjects.add(child.hashCode());
          objsToVisit.offer(child);
        } catch (IllegalAccessException e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
      }
    }

    if (!typesToDescribe.isEmpty()) {
      // Names are appended newest-found first, so inner wrapped tasks come before the outer task.
      // The loop stops after the append that reaches 100 characters, so the result can be longer
      // than 100 and always ends with a space.
      for (int i = typesToDescribe.size() - 1; i >= 0; i--) {
        sb.append(typesToDescribe.get(i)).append(' ');
        if (sb.length() >= 100) break;
      }
      return sb.toString();
    } else {
      return "Unknown";
    }
  }

  /**
   * Walks the class and all its superclasses, keeping each field whose current value is one of the
   * listed callback types; a null value never matches.
   */
  private static List<Field> collectRunnableFields(Class<?> clazz, Object target) {
    List<Field> fields = new ArrayList<>();
    while (clazz != null) {
      for (Field field : clazz.getDeclaredFields()) {
        try {
          field.setAccessible(true);
          Object value = field.get(target);
          if (value instanceof Runnable
              || value instanceof Callable
              || value instanceof Observer
              || value instanceof Observable
              || value instanceof Consumer
              || value instanceof io.reactivex.functions.Action) {
            fields.add(field);
          }
        } catch (IllegalAccessException e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
      }
      clazz = clazz.getSuperclass();
    }
    return fields;
  }

  /**
   * Per-thread storage works because a worker runs one task at a time; beforeExecute sets the
   * record and afterExecute on the same thread reads it.
   */
  private ThreadLocal<TaskRecord> records = new ThreadLocal<>();

  @Override
  protected void beforeExecute(Thread t, Runnable r) {
    long beforeTimestamp = System.currentTimeMillis();
    String stackSummary = describeTaskGraph(r);
    TaskRecord taskRecord =
        new TaskRecord(stackSummary, t.getName(), System.currentTimeMillis() - beforeTimestamp);
    records.set(taskRecord);
    super.beforeExecute(t, r);
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
    TaskRecord record = records.get();
    long elapsed = System.currentTimeMillis() - record.startTime;

    // 任务执行时长不少于10秒，或者解析任务描述耗时不少于200ms，则上报检查结果
    if (elapsed >= 10000L || record.costMillis >= 200L) {
      // The report runs on the monitor's own executor, not on this worker thread; both durations
      // are cast to int.
      ThreadPoolMonitor monitor = ThreadPoolMonitor.Holder.INSTANCE;
      monitor.executor.execute(
          new ThreadPoolMonitor.ReportTask(
              monitor, record.stackSummary, record.threadName, (int) record.costMillis, (int) elapsed));
    }
  }
}
