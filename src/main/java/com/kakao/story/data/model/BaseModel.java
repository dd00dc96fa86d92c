/*
 * Base for models that notify observers. Listeners are held through weak references in a list;
 * update walks the list and calls onUpdated with this model and a parameter. Cleared references
 * are dropped whenever the list is walked. Subclasses call update after changing state, so
 * observers hear of the change.
 */
package com.kakao.story.data.model;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 모델을 정의할 때 사용할 수 있는 최상위 클래스
 */
public class BaseModel {
    /**
     * Weak references mean registration does not keep a listener alive. The caller must hold a
     * strong reference, or the listener may be collected and dropped silently. transient keeps the
     * list out of Java serialization.
     */
    private transient List<WeakReference<ModelListener<? extends BaseModel>>> listeners = new LinkedList<>();

    /**
     * add model listener
     *
     * @param listener ModelListener
     * @param <T>      {@link BaseModel}을 상속한 Model
     */
    public <T extends BaseModel> void addListener(ModelListener<T> listener) {
        if (listener == null) {
            return;
        }
        // There is no duplicate check: a listener added twice is called twice per update, and
        // removeListener drops only the first match.
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * model listener 삭제 방어 코드
     *
     * @param listener ModelListener
     * @param <T>      {@link BaseModel}을 상속한 Model
     */
    public <T extends BaseModel> void removeListener(final ModelListener<T> listener) {
        if (listener == null) {
            return;
        }
        forEachListener(new ForEachCommand<T>() {
            @Override
            public boolean execute(Iterator<?> iterator, ModelListener<T> receiver) {
                // Matches by equals and stops the walk after removing the first match.
                if (receiver.equals(listener)) {
                    iterator.remove();
                    return false;
                }

                return true;
            }
        });
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public void update() {
        // A null parameter is replaced by ModelParam.getEmptyParam for each listener.
        update(null);
    }

    public interface ForEachCommand<T extends BaseModel> {
        boolean execute(Iterator<?> iterator, ModelListener<T> receiver);
    }

    private <T extends BaseModel> void forEachListener(ForEachCommand command) {
        // Tolerates a null list, as can happen when the transient field is not initialized.
        if (listeners == null) {
            return;
        }
        Iterator<?> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<ModelListener<? extends BaseModel>> listener = (WeakReference<ModelListener<? extends BaseModel>>) iterator.next();
            // A collected listener is removed through the iterator during the walk, so cleanup
            // happens as a side effect of any update or remove.
            if (listener.get() == null) {
                iterator.remove();
                continue;
            }
            // A command returning false ends the walk early; removeListener uses this to stop
            // after one removal.
            if (!command.execute(iterator, (ModelListener<T>) listener.get())) {
                break;
            }
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T extends BaseModel> void update(final ModelParam modelParam) {
        forEachListener(new ForEachCommand<T>() {
            @Override
            public boolean execute(Iterator<?> iterator, ModelListener<T> receiver) {
                // Listeners are called synchronously in the order they were added, and each
                // receives this model cast to its own type. Returning true lets every live
                // listener be reached.
                receiver.onUpdated((T)BaseModel.this, modelParam == null ? ModelParam.getEmptyParam() : modelParam);
                return true;
            }
        });
    }

    public interface ModelListener<T extends BaseModel> {
        void onUpdated(T model, ModelParam param);
    }
}
