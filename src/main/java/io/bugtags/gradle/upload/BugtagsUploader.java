package io.bugtags.gradle.upload;

import com.mashape.unirest.http.Unirest;

import groovy.lang.Closure;
import groovy.lang.GroovyObject;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.io.File;
import java.lang.ref.SoftReference;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.BytecodeInterface8;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;
import org.gradle.api.Project;

/**
 * Gradle entry points for uploading a variant's ProGuard mapping file to ENDPOINT, and for
 * recording each accepted upload so the same mapping is not sent twice. All working members are
 * static. An instance only carries the Groovy meta-class plumbing.
 */
public class BugtagsUploader implements GroovyObject {
    /**
     * Each class keeps its dispatch table behind a SoftReference, so the garbage collector may
     * drop it under memory pressure. $getCallSiteArray rebuilds it on the next call.
     */
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    /**
     * Every upload posts here. The field is static, so setENDPOINT changes the target for every
     * later upload.
     */
    private static String ENDPOINT = "https://work.symbols.example/api/apps/symbols/upload";
    // separates the fields of one entry in the upload log
    private static String SEPARATOR = "--->";
    private transient MetaClass metaClass;

    /**
     * Defers setup until after the project is evaluated, when the android extension and its
     * variants exist. The Android application plugin must be applied by then, or the closure
     * throws IllegalStateException.
     */
    public static Object apply(Project project) {
        Reference projectReference = new Reference(project);
        class _apply_closure1 extends Closure implements GeneratedClosure {
            private static SoftReference $callSiteArray;
            private static ClassInfo $staticClassInfo;
            public static transient boolean __$stMC;
            private Reference project;

            public _apply_closure1(Object _outerInstance, Object _thisObject, Reference project) {
                super(_outerInstance, _thisObject);
                $getCallSiteArray();
                this.project = project;
            }

            public Object doCall(Object it) {
                try {
                    CallSite[] sites = $getCallSiteArray();
                    // Both branches make the same check: one through direct dispatch, the other
                    // through the meta class. Keep them in step when changing either.
                    if (BytecodeInterface8.isOrigZ() && !__$stMC && !BytecodeInterface8.disabledStandardMetaClass()) {
                        if (!DefaultTypeTransformation.booleanUnbox(sites[4].callGetProperty(project.get()))
                                || !DefaultTypeTransformation.booleanUnbox(sites[5].callGetProperty(sites[6].callGetProperty(project.get())))) {
                            throw (Throwable) sites[7].callConstructor(IllegalStateException.class, "Must apply 'com.android.application' first!");
                        }
                    } else if (!DefaultTypeTransformation.booleanUnbox(sites[0].callGetProperty(project.get()))
                            || !DefaultTypeTransformation.booleanUnbox(sites[1].callGetProperty(sites[2].callGetProperty(project.get())))) {
                        throw (Throwable) sites[3].callConstructor(IllegalStateException.class, "Must apply 'com.android.application' first!");
                    }
                    // all() runs the closure for each variant already present and for any added
                    // later, so every application variant gets its tasks.
                    return sites[8].call(sites[9].callGetProperty(sites[10].callGetProperty(project.get())),
                            new BugtagsUploader$_apply_closure1$_closure4(this, this.getThisObject(), project));
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            public Object doCall() {
                $getCallSiteArray();
                return doCall(null);
            }

            public Project getProject() {
                try {
                $getCallSiteArray();
                return (Project) ScriptBytecodeAdapter.castToType(project.get(), Project.class);
                } catch (Throwable throwable) {
                    throw BugtagsUploader.<RuntimeException>rethrow(throwable);
                }
            }

            /**
             * Casting to the inferred type parameter lets a checked Throwable leave a method that
             * declares none. The RuntimeException return type only lets callers write "throw".
             */
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

            protected MetaClass $getStaticMetaClass() {
                MetaClass mc;
                if (this.getClass() != _apply_closure1.class) {
                    mc = ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = $staticClassInfo;
                    if (info == null) {
                        info = ClassInfo.getClassInfo(this.getClass());
                        $staticClassInfo = info;
                    }
                    mc = info.getMetaClass();
                }
                return mc;
            }

            private static CallSiteArray $createCallSiteArray() {
                String[] names = new String[11];
                $createCallSiteArray_1(names);
                return new CallSiteArray(_apply_closure1.class, names);
            }

            /**
             * Name i is the member called through sites[i] in doCall. Entries 0-3 and 4-7 serve
             * the two branches, so reordering breaks both.
             */
            private static void $createCallSiteArray_1(String[] names) {
                names[0] = "android";
                names[1] = "applicationVariants";
                names[2] = "android";
                names[3] = "<$constructor$>";
                names[4] = "android";
                names[5] = "applicationVariants";
                names[6] = "android";
                names[7] = "<$constructor$>";
                names[8] = "all";
                names[9] = "applicationVariants";
                names[10] = "android";
            }

            private static CallSite[] $getCallSiteArray() {
                CallSiteArray array;
                if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    $callSiteArray = new SoftReference<>(array);
                }
                return array.array;
            }
        }
        try {
        return $getCallSiteArray()[0].call((Project) projectReference.get(),
                new _apply_closure1(BugtagsUploader.class, BugtagsUploader.class, projectReference));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    /**
     * Posts the mapping file as a multipart form and returns at once with the pending request. The
     * outcome reaches BugtagsUploader$1, which runs callback only when the server reports success.
     */
    public static Object upload(Object project, Object appKey, Object appSecret, Object versionName, Object versionCode, Object mappingFile, Closure callback) {
        try {
        Reference projectReference = new Reference(project);
        Reference callbackReference = new Reference(callback);
        CallSite[] sites = $getCallSiteArray();
        // Connect and socket timeouts in milliseconds: 1000000 ms is about 16.7 minutes each.
        // These are global Unirest settings, so they apply to any other Unirest use in the same
        // JVM.
        sites[1].call(Unirest.class, Integer.valueOf(1000000), Integer.valueOf(1000000));
        return sites[2].call(sites[3].call(sites[4].call(sites[5].call(sites[6].call(sites[7].call(sites[8].call(Unirest.class, ENDPOINT),
                "app_key", appKey), "secret_key", appSecret), "version_name", versionName), "version_code", versionCode), "file", mappingFile),
                new BugtagsUploader$1(BugtagsUploader.class, projectReference, callbackReference));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    /**
     * Returns the file's MD5 as lowercase hex, 32 characters for the 16-byte digest.
     * withInputStream closes the stream even when hashing throws.
     */
    public static Object generateMD5(File file) {
        class _generateMD5_closure2 extends Closure implements GeneratedClosure {
            private static SoftReference $callSiteArray;
            private static ClassInfo $staticClassInfo;
            public static transient boolean __$stMC;

            public _generateMD5_closure2(Object _outerInstance, Object _thisObject) {
                super(_outerInstance, _thisObject);
                $getCallSiteArray();
            }

            public Object doCall(Object input) {
                try {
                CallSite[] sites = $getCallSiteArray();
                // Each byte read through the wrapper also updates the digest. A new MessageDigest
                // per call keeps separate hashes apart.
                return sites[0].call(sites[1].callConstructor(DigestInputStream.class, input, sites[2].call(MessageDigest.class, "MD5")),
                        new BugtagsUploader$_generateMD5_closure2$_closure8(this, this.getThisObject()));
                } catch (Throwable throwable) {
                    throw BugtagsUploader.<RuntimeException>rethrow(throwable);
                }
            }

            public Object doCall() {
                $getCallSiteArray();
                return doCall(null);
            }

            protected MetaClass $getStaticMetaClass() {
                MetaClass mc;
                if (this.getClass() != _generateMD5_closure2.class) {
                    mc = ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = $staticClassInfo;
                    if (info == null) {
                        info = ClassInfo.getClassInfo(this.getClass());
                        $staticClassInfo = info;
                    }
                    mc = info.getMetaClass();
                }
                return mc;
            }

            private static CallSiteArray $createCallSiteArray() {
                String[] names = new String[3];
                $createCallSiteArray_1(names);
                return new CallSiteArray(_generateMD5_closure2.class, names);
            }

            private static void $createCallSiteArray_1(String[] names) {
                names[0] = "withStream";
                names[1] = "<$constructor$>";
                names[2] = "getInstance";
            }

            private static CallSite[] $getCallSiteArray() {
                CallSiteArray array;
                if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    $callSiteArray = new SoftReference<>(array);
                }
                return array.array;
            }
        }
        try {
        return $getCallSiteArray()[9].call(file, new _generateMD5_closure2(BugtagsUploader.class, BugtagsUploader.class));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    /**
     * Returns true when some line of logFile has the same variant, MD5, version name and version
     * code. Otherwise it returns null, which Groovy treats as false. The fifth field, the
     * timestamp, is never compared, so an identical mapping counts as sent whenever it was logged.
     * withReader closes the reader on both outcomes.
     */
    public static Object mappingSent(Object variantName, Object logFile, Object mappingMd5, Object versionName, Object versionCode) {
        Reference variantNameReference = new Reference(variantName);
        Reference mappingMd5Reference = new Reference(mappingMd5);
        Reference versionNameReference = new Reference(versionName);
        Reference versionCodeReference = new Reference(versionCode);
        CallSite[] sites = $getCallSiteArray();
        Reference line = new Reference(null);
        // returns true once a log entry matches the variant, mapping hash and version
        class _mappingSent_closure3 extends Closure implements GeneratedClosure {
            private static SoftReference $callSiteArray;
            private static ClassInfo $staticClassInfo;
            public static transient boolean __$stMC;
            private Reference line;
            private Reference mappingMd5;
            private Reference variantName;
            private Reference versionName;
            private Reference versionCode;

            public _mappingSent_closure3(Object _outerInstance, Object _thisObject, Reference line, Reference mappingMd5,
                    Reference variantName, Reference versionName, Reference versionCode) {
                super(_outerInstance, _thisObject);
                $getCallSiteArray();
                this.line = line;
                this.mappingMd5 = mappingMd5;
                this.variantName = variantName;
                this.versionName = versionName;
                this.versionCode = versionCode;
            }

            public Object doCall(Object reader) {
                try {
                CallSite[] sites = $getCallSiteArray();
                while (true) {
                    Object current = sites[0].call(reader);
                    line.set(current);
                    if (current == null) {
                        return null;
                    }
                    // Empty lines, such as one left by a trailing line break, are skipped instead
                    // of being split.
                    if (!ScriptBytecodeAdapter.compareGreaterThan(sites[1].call(line.get()), 0)) {
                        continue;
                    }
                    // SEPARATOR is looked up on the owner class at run time and must equal the one
                    // used when the line was written. A line with fewer than four fields yields
                    // null for the missing ones, so it cannot match.
                    Object fields = Arrays.asList(((String) line.get()).split(
                            Pattern.quote(String.valueOf(sites[3].callGroovyObjectGetProperty(this))), -1));
                    Object loggedVariantName = sites[4].call(fields, Integer.valueOf(0));
                    Object loggedMappingMd5 = sites[5].call(fields, Integer.valueOf(1));
                    Object loggedVersionName = sites[6].call(fields, Integer.valueOf(2));
                    Object loggedVersionCode = sites[7].call(fields, Integer.valueOf(3));
                    // versionCode arrives as a String to match the logged text. An Integer here
                    // would never compare equal to it.
                    if (ScriptBytecodeAdapter.compareEqual(variantName.get(), loggedVariantName)
                            && ScriptBytecodeAdapter.compareEqual(mappingMd5.get(), loggedMappingMd5)
                            && ScriptBytecodeAdapter.compareEqual(versionName.get(), loggedVersionName)
                            && ScriptBytecodeAdapter.compareEqual(versionCode.get(), loggedVersionCode)) {
                        return true;
                    }
                }
                } catch (Throwable throwable) {
                    throw BugtagsUploader.<RuntimeException>rethrow(throwable);
                }
            }

            public Object getLine() {
                $getCallSiteArray();
                return line.get();
            }

            public Object getMappingMd5() {
                $getCallSiteArray();
                return mappingMd5.get();
            }

            public Object getVariantName() {
                $getCallSiteArray();
                return variantName.get();
            }

            public Object getVersionCode() {
                $getCallSiteArray();
                return versionCode.get();
            }

            public Object getVersionName() {
                $getCallSiteArray();
                return versionName.get();
            }

            protected MetaClass $getStaticMetaClass() {
                MetaClass mc;
                if (this.getClass() != _mappingSent_closure3.class) {
                    mc = ScriptBytecodeAdapter.initMetaClass(this);
                } else {
                    ClassInfo info = $staticClassInfo;
                    if (info == null) {
                        info = ClassInfo.getClassInfo(this.getClass());
                        $staticClassInfo = info;
                    }
                    mc = info.getMetaClass();
                }
                return mc;
            }

            private static CallSiteArray $createCallSiteArray() {
                String[] names = new String[8];
                $createCallSiteArray_1(names);
                return new CallSiteArray(_mappingSent_closure3.class, names);
            }

            private static void $createCallSiteArray_1(String[] names) {
                names[0] = "readLine";
                names[1] = "size";
                names[2] = "tokenize";
                names[3] = "SEPARATOR";
                names[4] = "getAt";
                names[5] = "getAt";
                names[6] = "getAt";
                names[7] = "getAt";
            }

            private static CallSite[] $getCallSiteArray() {
                CallSiteArray array;
                if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
                    array = $createCallSiteArray();
                    $callSiteArray = new SoftReference<>(array);
                }
                return array.array;
            }
        }
        try {
        return sites[10].call(logFile, new _mappingSent_closure3(BugtagsUploader.class, BugtagsUploader.class, line,
                mappingMd5Reference, variantNameReference, versionNameReference, versionCodeReference));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    // Lets a throwable from a call site pass through unchanged without declaring it
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] names = new String[11];
        $createCallSiteArray_1(names);
        return new CallSiteArray(BugtagsUploader.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "afterEvaluate";
        names[1] = "setTimeouts";
        names[2] = "asJsonAsync";
        names[3] = "field";
        names[4] = "field";
        names[5] = "field";
        names[6] = "field";
        names[7] = "field";
        names[8] = "post";
        names[9] = "withInputStream";
        names[10] = "withReader";
    }

    /**
     * Rebuilt when no array has been made yet or the SoftReference has been cleared. Indexes into
     * the result must follow the names in $createCallSiteArray_1.
     */
    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(array);
        }
        return array.array;
    }

    public BugtagsUploader() {
        $getCallSiteArray();
        metaClass = $getStaticMetaClass();
    }

    public static String getENDPOINT() {
        return ENDPOINT;
    }

    public static void setENDPOINT(String str) {
        ENDPOINT = str;
    }

    public static String getSEPARATOR() {
        return SEPARATOR;
    }

    public static void setSEPARATOR(String str) {
        SEPARATOR = str;
    }

    /**
     * A subclass gets its meta class from the runtime. This exact class caches its ClassInfo in a
     * static for reuse.
     */
    protected MetaClass $getStaticMetaClass() {
        MetaClass mc;
        if (this.getClass() != BugtagsUploader.class) {
            mc = ScriptBytecodeAdapter.initMetaClass(this);
        } else {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }
            mc = info.getMetaClass();
        }
        return mc;
    }

    /**
     * Created lazily because the transient field is null after deserialization.
     */
    public MetaClass getMetaClass() {
        MetaClass metaClass = this.metaClass;
        if (metaClass == null) {
            this.metaClass = $getStaticMetaClass();
            metaClass = this.metaClass;
        }
        return metaClass;
    }

    public Object getProperty(String propertyName) {
        return getMetaClass().getProperty(this, propertyName);
    }

    public Object invokeMethod(String name, Object args) {
        return getMetaClass().invokeMethod(this, name, args);
    }

    public void setMetaClass(MetaClass metaClass) {
        this.metaClass = metaClass;
    }

    public void setProperty(String propertyName, Object newValue) {
        getMetaClass().setProperty(this, propertyName, newValue);
    }

    /**
     * These forward a dynamically named property read, method call or property write to this
     * class's meta class, turning the name back into a String first.
     */
    public Object this$dist$get$1(String name) {
        try {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.getGroovyObjectProperty(BugtagsUploader.class, this,
                (String) ShortTypeHandling.castToString(new GStringImpl(new Object[]{name}, new String[]{"", ""})));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public Object this$dist$invoke$1(String name, Object args) {
        try {
        $getCallSiteArray();
        return ScriptBytecodeAdapter.invokeMethodOnCurrentN(BugtagsUploader.class, this,
                (String) ShortTypeHandling.castToString(new GStringImpl(new Object[]{name}, new String[]{"", ""})),
                ScriptBytecodeAdapter.despreadList(new Object[0], new Object[]{args}, new int[]{0}));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }

    public void this$dist$set$1(String name, Object value) {
        try {
        $getCallSiteArray();
        ScriptBytecodeAdapter.setGroovyObjectProperty(value, BugtagsUploader.class, this,
                (String) ShortTypeHandling.castToString(new GStringImpl(new Object[]{name}, new String[]{"", ""})));
        } catch (Throwable throwable) {
            throw BugtagsUploader.<RuntimeException>rethrow(throwable);
        }
    }
}
