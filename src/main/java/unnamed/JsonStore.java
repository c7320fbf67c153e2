/*
 * Holds a shared JSONObject behind getJson and setJson, and turns reload, update and remove
 * requests into task objects that are given this store and submitted to the TaskExecutor.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public final class JsonStore implements JsonStoreContract.JsonProvider {

  /**
   * Null until setJson supplies a value; getJson returns it as is.
   */
  public JSONObject json = null;

  public final TaskExecutor executor;

  public JsonStore(TaskExecutor executor) {
    this.executor = executor;
  }

  @Override
  public final JSONObject getJson() {
    return json;
  }

  @Override
  public final void setJson(JSONObject json) {
    this.json = json;
  }

  public final void enqueueUpdate(JSONObject json, HashSet<String> tags, double value) {
    this.executor.execute(new UpdateWithDurationTask(this, tags, json, value));
  }

  public final void reload() {
    this.executor.execute(new ReloadTask(this));
  }

  /**
   * Builds an UpdateTask, while enqueueUpdate builds UpdateWithDurationTask; both receive the same
   * store, tags, json and value.
   */
  public final void enqueueRemove(JSONObject json, HashSet<String> tags, double value) {
    this.executor.execute(new UpdateTask(this, tags, json, value));
  }

}
