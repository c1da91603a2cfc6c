/*
 * Registers Bugtags instrument and deinstrument tasks on a Gradle project and sets them up to wrap
 * each Android dex task. apply creates both tasks through project.tasks.create, keeps them in
 * static fields, then runs applyClosure on the project. For a project with an android property,
 * applyClosure hooks every added task with a VariantsClosure, which passes each task and variant
 * on to TaskClosure. Both task fields are set before the closures are built. Dynamic Groovy calls
 * go through a cached call-site array, and its name table fixes what each index calls.
 */
package io.bugtags.gradle.rewriter;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;
import java.util.logging.Logger;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.api.Project;

public class BugtagsRewriter implements GroovyObject {
    /**
     * Static and set by apply, so a second apply call replaces the task created by the first one.
     */
    private static BugtagsInstrumentTask instrumentTask;
    private static BugtagsDeinstrumentTask deinstrumentTask;
    private Logger logger;

    public BugtagsRewriter() {
        try {
        // Stores the metaclass right away; getProperty, invokeMethod and setProperty all read it
        // through getMetaClass.
        MetaClass localMetaClass = this.getMetaClass();
        this.metaClass = localMetaClass;
        // The logger comes from a dynamic getLogger call on java.util.logging.Logger through call
        // site 0 and is then cast back to Logger.
        Logger rootLogger = (Logger)ScriptBytecodeAdapter.castToType($getCallSiteArray()[0].call(Logger.class, ""), Logger.class);
        this.logger = rootLogger;
        } catch (Throwable throwable) {
            // Any Throwable goes to BaseTask.rethrow and its result is thrown, so the constructor
            // needs no throws clause.
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }

    public static Object apply(Project project) {
        try {
        // The project goes into a Reference so that applyClosure and the closures it creates all
        // share the same holder.
        Reference p = new Reference(project);
        CallSite[] sites = $getCallSiteArray();
        // project.tasks.create(NAME, TaskType) for the instrument and deinstrument tasks
        instrumentTask = (BugtagsInstrumentTask)ScriptBytecodeAdapter.castToType(sites[1].call(sites[2].callGetProperty((Project)p.get()), sites[3].callGetProperty(BugtagsInstrumentTask.class), BugtagsInstrumentTask.class), BugtagsInstrumentTask.class);
        // Same pattern as above with call sites 4 to 6, keyed by BugtagsDeinstrumentTask.NAME.
        deinstrumentTask = (BugtagsDeinstrumentTask)ScriptBytecodeAdapter.castToType(sites[4].call(sites[5].callGetProperty((Project)p.get()), sites[6].callGetProperty(BugtagsDeinstrumentTask.class), BugtagsDeinstrumentTask.class), BugtagsDeinstrumentTask.class);
        // Calls project.configure(project, applyClosure) and returns its result. Both task fields
        // are set before this line, and the closures it starts depend on them.
        return sites[7].call((Project)p.get(), (Project)p.get(), new BugtagsRewriter.applyClosure(BugtagsRewriter.class, BugtagsRewriter.class, p));
        } catch (Throwable throwable) {
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }

    public static BugtagsDeinstrumentTask getDeinstrumentTask() {
        return deinstrumentTask;
    }

    public static BugtagsInstrumentTask getInstrumentTask() {
        return instrumentTask;
    }

    public static void setDeinstrumentTask(BugtagsDeinstrumentTask deinstrumentTask) {
        BugtagsRewriter.deinstrumentTask = deinstrumentTask;
    }

    public static void setInstrumentTask(BugtagsInstrumentTask instrumentTask) {
        BugtagsRewriter.instrumentTask = instrumentTask;
    }

    /**
     * Eight slots. Each index in names matches the sites[i] used in apply and the constructor, so
     * adding or moving a dynamic call means changing both places.
     */
    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[8];
        $createCallSiteArray_1(names);
        return new CallSiteArray(BugtagsRewriter.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "getLogger";
        names[1] = "create";
        names[2] = "tasks";
        names[3] = "NAME";
        names[4] = "create";
        names[5] = "tasks";
        names[6] = "NAME";
        names[7] = "configure";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt if it was never made or if the SoftReference was cleared under
        // memory pressure. Callers always get a usable array.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    private static transient ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private transient MetaClass metaClass;
    private static SoftReference $callSiteArray;

    protected MetaClass $getStaticMetaClass() {
        // An instance of exactly this class reuses the cached ClassInfo. A subclass gets its
        // metaclass from initMetaClass instead.
        if (this.getClass() == BugtagsRewriter.class) {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }

            return info.getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    public Logger getLogger() {
        return this.logger;
    }

    public MetaClass getMetaClass() {
        MetaClass metaClass = this.metaClass;
        // Lazy fill: a null field, for example after setMetaClass(null), is filled again from the
        // static metaclass.
        if (metaClass == null) {
            this.metaClass = this.$getStaticMetaClass();
            metaClass = this.metaClass;
        }

        return metaClass;
    }

    public Object getProperty(String property) {
        return getMetaClass().getProperty(this, property);
    }

    public Object invokeMethod(String name, Object args) {
        return getMetaClass().invokeMethod(this, name, args);
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    public void setProperty(String property, Object newValue) {
        getMetaClass().setProperty(this, property, newValue);
    }

    // Runs on the project: for Android projects, hooks every added task
    private static class applyClosure extends Closure implements GeneratedClosure {
        /**
         * The same project Reference that apply created, passed on to each VariantsClosure this
         * closure makes.
         */
        private Reference project;
        private static transient ClassInfo $staticClassInfo;
        public static transient boolean __$stMC;
        private static SoftReference $callSiteArray;

        public applyClosure(Object thisObject, Object ownerObject, Reference project) {
            super(thisObject, ownerObject);
            $getCallSiteArray();
            this.project = project;
        }

        public Object doCall(Object it) {
            try {
            CallSite[] sites = $getCallSiteArray();
            // tasks.whenTaskAdded is hooked with a VariantsClosure only when the target has an
            // android property; otherwise the result is null and nothing is hooked. tasks is read
            // through the closure's own property lookup, not from the held project Reference.
            return DefaultTypeTransformation.booleanUnbox(sites[0].call(it, "android")) ? sites[1].call(sites[2].callGroovyObjectGetProperty(this), new VariantsClosure(this, this.getThisObject(), this.project)) : null;
            } catch (Throwable throwable) {
                throw BaseTask.<RuntimeException>rethrow(throwable);
            }
        }

        /**
         * The no-argument form runs the one-argument body with a null target.
         */
        public Object doCall() {
            $getCallSiteArray();
            return this.doCall(null);
        }

        private static CallSiteArray $createCallSiteArray() {
            String[] names = new String[3];
            $createCallSiteArray_1(names);
            return new CallSiteArray(BugtagsRewriter.applyClosure.class, names);
        }

        private static void $createCallSiteArray_1(String[] names) {
            names[0] = "hasProperty";
            names[1] = "whenTaskAdded";
            names[2] = "tasks";
        }

        /**
         * The call-site cache for this closure works the same way as the outer class's cache: a
         * soft reference that is rebuilt when cleared.
         */
        private static CallSite[] $getCallSiteArray() {
            CallSiteArray array;
            if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
                array = $createCallSiteArray();
                $callSiteArray = new SoftReference(array);
            }

            return array.array;
        }

        protected MetaClass $getStaticMetaClass() {
            if (this.getClass() == BugtagsRewriter.applyClosure.class) {
                ClassInfo info = $staticClassInfo;
                if (info == null) {
                    info = ClassInfo.getClassInfo(this.getClass());
                    $staticClassInfo = info;
                }

                return info.getMetaClass();
            } else {
                return ScriptBytecodeAdapter.initMetaClass(this);
            }
        }

        public Project getProject() {
            try {
            $getCallSiteArray();

            // Unwraps the shared Reference and casts its content to Project.
            return (Project)ScriptBytecodeAdapter.castToType(this.project.get(), Project.class);
            } catch (Throwable throwable) {
                throw BaseTask.<RuntimeException>rethrow(throwable);
            }
        }
    }
}
