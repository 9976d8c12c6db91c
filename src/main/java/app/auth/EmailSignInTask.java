package app.auth;

import android.util.SparseArray;

import androidx.datastore.preferences.protobuf.n_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.ag_2;
import com.google.android.gms.internal.firebase_auth_api.i_2;
import com.google.android.gms.internal.firebase_auth_api.kg_2;
import com.google.android.gms.internal.firebase_auth_api.sf_2;
import com.google.android.gms.internal.firebase_auth_api.sg_2;
import com.google.android.gms.internal.firebase_auth_api.t3_2;
import com.google.android.gms.internal.firebase_auth_api.y6_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import collection.ArrayMap;
import collection.ArraySet;

import detection.NavRequest;

import app.binding.AuthListener;

import evaluation.Evaluator;

import validation.OptionsValidator;

import org.joda.time.MutablePeriod;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodParser;
import org.joda.time.format.PeriodPrinter;

import runtime.SignInCallback;
import runtime.WorkStore;

import scheduling.SyncWorker;
import scheduling.WorkScheduler;

import sorting.ScoreComparator;

import sync.WorkGuard;

import trace.StackFormatter;

import prefs2.UiHelper;

/**
 * Each constructor fills first to fourth with a different layout, and each method casts them to
 * the types its matching constructor stored, so a method called on an instance built by another
 * constructor fails with a ClassCastException.
 */
public final class EmailSignInTask implements AuthListener, ag_2 {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Captures a throwable as message, class name and formatted stack, and wraps the cause the
     * same way in fourth, so the recursion is as deep as the cause chain.
     */
    public EmailSignInTask(Throwable evaluator, StackFormatter stackFormatter) {
        this.first = evaluator.getLocalizedMessage();
        this.second = evaluator.getClass().getName();
        this.third = stackFormatter.format(evaluator.getStackTrace());
        Throwable childEvaluator = evaluator.getCause();
        this.fourth = childEvaluator != null ? new EmailSignInTask(childEvaluator, stackFormatter) : null;
    }

    /**
     * Scope layout: first is the enclosing scope (null at the root), second the evaluator, third
     * the local bindings, and fourth the names that define and assign never write.
     */
    public EmailSignInTask(EmailSignInTask parent, Evaluator evaluator) {
        this.third = new HashMap();
        this.fourth = new HashMap();
        this.first = parent;
        this.second = evaluator;
    }

    public EmailSignInTask(t3_2 client, String str, String str2, y6_2 callback) {
        this.fourth = client;
        this.first = str;
        this.second = str2;
        this.third = callback;
    }

    /**
     * The first array is read as per-class scores and the second as box rows, whatever the
     * parameter names say. Results land in first, second and third as parallel lists of score,
     * class index and box.
     */
    public final NavRequest nonMaxSuppression(float[][] boxes, float[][] scores, float nmsScoreThreshold,
                                              float nmsIou, int numClasses) {
        this.first = new ArrayList();
        this.second = new ArrayList();
        this.third = new ArrayList();
        // Column 0 is never examined, so class indices in the result start at 1.
        for (int c = 1; c < boxes[0].length; c++) {
            ArrayList classBboxes = new ArrayList();
            ArrayList classScores = new ArrayList();
            ArrayList newClassScores = new ArrayList();
            for (int i = 0; i < boxes.length; i++) {
                if (boxes[i][c] > nmsScoreThreshold) {
                    classScores.add(boxes[i][c]);
                    classBboxes.add(scores[i]);
                }
            }
            if (classScores.size() != 0) {
                int s;
                Integer[] keySetArray;
                Float[] classScoresArray = (Float[]) classScores.toArray(new Float[classScores.size()]);
                ScoreComparator sc = new ScoreComparator(classScoresArray);
                Integer[] keySet = new Integer[classScoresArray.length];
                for (int ik = 0; ik < classScoresArray.length; ik++) {
                    keySet[ik] = ik;
                }
                Arrays.sort(keySet, sc);
                // At most 200 candidates per class, in comparator order, take part in suppression.
                if (keySet.length > 200) {
                    keySetArray = Arrays.copyOfRange(keySet, 0, 200);
                } else {
                    keySetArray = keySet;
                }
                ArrayList arrayToList = new ArrayList(Arrays.asList(keySetArray));
                ArrayList selected = new ArrayList();
                while (arrayToList.size() > 0) {
                    // The head of the remaining list is always kept; later candidates are dropped
                    // when they overlap it too much.
                    s = ((Integer) arrayToList.get(0)).intValue();
                    selected.add(Integer.valueOf(s));
                    // A positive numClasses caps how many boxes are kept per class; zero or less
                    // means no cap. A lone remaining candidate is kept without an overlap test.
                    if ((numClasses > 0 && numClasses == selected.size()) || arrayToList.size() == 1) {
                        break;
                    }
                    float[] selectedBox = (float[]) classBboxes.get(s);
                    arrayToList.remove(0);
                    Iterator it = arrayToList.iterator();
                    while (it.hasNext()) {
                        float[] iterationBox = (float[]) classBboxes.get(((Integer) it.next()).intValue());
                        float[] interSectionpoint1 = new float[2];
                        float[] interSectionpoint2 = new float[2];
                        float[] sp1 = new float[2];
                        float[] sp2 = new float[2];
                        float[] esp1 = new float[2];
                        float[] esp2 = new float[2];
                        esp1[0] = Math.max(iterationBox[0], selectedBox[0]);
                        esp1[1] = Math.max(iterationBox[1], selectedBox[1]);
                        esp2[0] = Math.min(iterationBox[2], selectedBox[2]);
                        esp2[1] = Math.min(iterationBox[3], selectedBox[3]);
                        float overlapArea = UiHelper.rectArea(esp1, esp2);
                        sp1[0] = iterationBox[0];
                        sp1[1] = iterationBox[1];
                        sp2[0] = iterationBox[2];
                        sp2[1] = iterationBox[3];
                        interSectionpoint1[0] = selectedBox[0];
                        interSectionpoint1[1] = selectedBox[1];
                        interSectionpoint2[0] = selectedBox[2];
                        interSectionpoint2[1] = selectedBox[3];
                        float interSectionarea = UiHelper.rectArea(sp1, sp2);
                        float selectedArea = UiHelper.rectArea(interSectionpoint1, interSectionpoint2);
                        // drop boxes whose intersection over union with the selected box reaches the threshold
                        if ((overlapArea / (selectedArea + interSectionarea - overlapArea + 1.0E-5f)) >= nmsIou) {
                            it.remove();
                        }
                    }
                }
                Iterator it2 = selected.iterator();
                while (it2.hasNext()) {
                    s = ((Integer) it2.next()).intValue();
                    ((ArrayList) this.first).add(classScores.get(s));
                    ((ArrayList) this.third).add(classBboxes.get(s));
                    ((ArrayList) this.second).add(Integer.valueOf(c));
                }
            }
        }
        NavRequest info = new NavRequest();
        info.scores = (ArrayList) this.first;
        info.boxes = (ArrayList) this.third;
        info.classes = (ArrayList) this.second;
        return info;
    }

    /**
     * The whole string must be consumed; a parse that stops early is rejected with the position
     * where it stopped.
     */
    public final MutablePeriod parsePeriod(String period) {
        if (((PeriodParser) this.second) == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }
        MutablePeriod result = new MutablePeriod((PeriodType) this.fourth);
        int newPos = ((PeriodParser) this.second).parseInto(result, period, 0, (Locale) this.third);
        if (newPos >= 0) {
            if (newPos >= period.length()) {
                return result;
            }
        } else {
            // a negative result is the complement of the failure position
            newPos ^= -1;
        }
        throw new IllegalArgumentException(org.joda.time.format.f_2.d(newPos, period));
    }

    /**
     * Turns the failure message into a Status and reports it through the callback.
     */
    @Override
    public final void c(String str) {
        Status fromMessage = id.StatusMapper.fromMessage(str);
        ((y6_2) this.third).b(fromMessage);
    }

    /**
     * A missing email or password is recorded by name in request.d.b instead of being set on the
     * request.
     */
    @Override
    public final void d(sf_2 response) {
        sg_2 tokenResponse = (sg_2) response;
        com.google.android.gms.internal.firebase_auth_api.g_2 request = new com.google.android.gms.internal.firebase_auth_api.g_2();
        String error = tokenResponse.b;
        OptionsValidator.checkString(error);
        request.a = error;
        error = (String) this.first;
        i_2 firebaseAuthExceptionFactory = request.d;
        if (error == null) {
            firebaseAuthExceptionFactory.b.add("EMAIL");
        } else {
            request.b = error;
        }
        error = (String) this.second;
        if (error == null) {
            firebaseAuthExceptionFactory.b.add("PASSWORD");
        } else {
            request.c = error;
        }
        t3_2 client = (t3_2) this.fourth;
        y6_2 callback = (y6_2) this.third;
        // The callback is checked before it is handed to the asynchronous SignInCallback.
        OptionsValidator.checkNotNull(callback);
        error = tokenResponse.b;
        ((n_2) client.a).p(new kg_2(error), new SignInCallback(request, client, callback, this, tokenResponse));
    }

    public EmailSignInTask(PeriodPrinter printer, PeriodParser parser) {
        this.first = printer;
        this.second = parser;
        this.third = null;
        this.fourth = null;
    }

    /**
     * Returns this when the type is unchanged; otherwise a copy that keeps printer, parser and
     * locale. The trailing 12 is ignored by that constructor.
     */
    public final EmailSignInTask withPeriodType(PeriodType periodType) {
        if (periodType == ((PeriodType) this.fourth)) {
            return this;
        }
        return new EmailSignInTask((PeriodPrinter) this.first, (PeriodParser) this.second, (Locale) this.third, periodType, 12);
    }

    /**
     * The child shares this scope's evaluator and sees its bindings through the parent link.
     */
    public final EmailSignInTask createChild() {
        return new EmailSignInTask(this, (Evaluator) this.second);
    }

    public final com.google.android.gms.internal.measurement.p_2 accept(com.google.android.gms.internal.measurement.p_2 value) {
        return ((Evaluator) this.second).evaluate(this, value);
    }

    /**
     * Builds a new SyncWorker on every call, resolving all four providers each time.
     */
    @Override
    public final Object get() {
        return new SyncWorker((Executor) ((Provider) this.first).get(), (WorkStore) ((Provider) this.second).get(), (WorkScheduler) ((Provider) this.third).get(), (WorkGuard) ((Provider) this.fourth).get());
    }

    /**
     * Mode 1 builds the four collections, mode 2 sets only fourth, and any other value builds
     * three LoginTask objects and 32 buckets.
     */
    public EmailSignInTask(int i) {
        if (i != 1) {
            if (i != 2) {
                this.first = new LoginTask();
                this.second = new LoginTask();
                this.third = new LoginTask();
                this.fourth = new Bucket[32];
                return;
            }
            this.fourth = new com.google.gson.internal.c_2();
            return;
        }
        this.first = new ArrayMap();
        this.second = new SparseArray();
        this.third = new ArraySet();
        this.fourth = new ArrayMap();
    }

    /**
     * The int argument is not read.
     */
    public EmailSignInTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Evaluates the items in order and stops at the first h_2 result; an empty list gives p_2.q2.
     */
    public final com.google.android.gms.internal.measurement.p_2 evaluateList(com.google.android.gms.internal.measurement.f_2 list) {
        com.google.android.gms.internal.measurement.p_2 info = com.google.android.gms.internal.measurement.p_2.q2;
        Iterator it = list.y();
        while (it.hasNext()) {
            info = ((Evaluator) this.second).evaluate(this, list.w(((Integer) it.next()).intValue()));
            if (info instanceof com.google.android.gms.internal.measurement.h_2) {
                return info;
            }
        }
        return info;
    }

    /**
     * Searches this scope, then each ancestor, and throws if no scope binds the name.
     */
    public final com.google.android.gms.internal.measurement.p_2 lookup(String id) {
        if (((Map) this.third).containsKey(id)) {
            return (com.google.android.gms.internal.measurement.p_2) ((Map) this.third).get(id);
        }
        EmailSignInTask parent = (EmailSignInTask) this.first;
        if (parent == null) {
            throw new IllegalArgumentException(String.format("%s is not defined", new Object[]{id}));
        }
        return parent.lookup(id);
    }

    /**
     * Binds only in this scope, shadowing any ancestor; a null value removes the local binding.
     */
    public final void define(String id, com.google.android.gms.internal.measurement.p_2 information) {
        if (((Map) this.fourth).containsKey(id)) {
            return;
        }
        if (information == null) {
            ((Map) this.third).remove(id);
        } else {
            ((Map) this.third).put(id, information);
        }
    }

    /**
     * A name that is not local but bound in an ancestor is written there; otherwise it is bound
     * here, creating a local binding if needed.
     */
    public final void assign(String id, com.google.android.gms.internal.measurement.p_2 information) {
        if (!((Map) this.third).containsKey(id)) {
            EmailSignInTask parent = (EmailSignInTask) this.first;
            if (parent != null && parent.isDefined(id)) {
                ((EmailSignInTask) this.first).assign(id, information);
                return;
            }
        }
        if (((Map) this.fourth).containsKey(id)) {
            return;
        }
        if (information == null) {
            ((Map) this.third).remove(id);
        } else {
            ((Map) this.third).put(id, information);
        }
    }

    public final boolean isDefined(String id) {
        if (((Map) this.third).containsKey(id)) {
            return true;
        }
        EmailSignInTask parent = (EmailSignInTask) this.first;
        if (parent != null) {
            return parent.isDefined(id);
        }
        return false;
    }
}
