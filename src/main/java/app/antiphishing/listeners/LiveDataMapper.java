package app.antiphishing.listeners;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingUserLinks;

import java.util.List;

/**
 * Mapping function that ignores its input list and returns a new mapping of the LiveData given
 * at construction, so that switchMap takes it up again and each emission re-emits its value.
 */
public final class LiveDataMapper implements Function {
  public final LiveData liveData;

  public LiveDataMapper(LiveData liveData) {
    this.liveData = liveData;
  }

  @Override
  public final Object apply(Object userLinks) {
    List list = (List) userLinks;
    int requestFlag = APActivityAntiPhishingUserLinks.DEFAULT_REQUEST_FLAG;
    return Transformations.map(liveData, value -> value);
  }
}
