package unnamed;

/**
 * Base for function references that record an arity, a receiver, an owner class, a name and a
 * signature, with count reporting the arity. getReflected returns the object itself, and equals
 * and toString cache that in the reflected field on first use. Two FunctionReferenceBase objects
 * are equal when name, signature, receiver and owner match, and any other ReflectionCallable is
 * asked to compare itself with the cached value. toString prints fixed text noting that Kotlin
 * reflection is not available.
 */
public abstract class FunctionReferenceBase extends ReflectiveCallable implements ItemCounter, ReflectionCallable, ActionBase {
    public final int arity;

    public FunctionReferenceBase(int arity, Object receiver, Class ownerClass, String name, String signature, int flags, int extraFlags) {
        // Only the lowest bit of flags reaches the superclass, as its boolean argument: flags 5
        // passes true, and flags 4 passes false.
        super(receiver, ownerClass, name, signature, (flags & 1) == 1);
        this.arity = arity;
    }

    @Override
    public final int count() {
        return this.arity;
    }

    @Override
    public final ReflectionCallable getReflected() {
        bz0.a.getClass();
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FunctionReferenceBase) {
            FunctionReferenceBase functionReferenceBase = (FunctionReferenceBase) obj;
            return this.name.equals(functionReferenceBase.name) && this.signature.equals(functionReferenceBase.signature) && Objects2.areEqual(this.receiver, functionReferenceBase.receiver) && Objects2.areEqual(getOwner(), functionReferenceBase.getOwner());
        }
        if (obj instanceof ReflectionCallable) {
            // Fills the cache on first use; since getReflected returns this, the comparison
            // becomes obj.equals(this).
            ReflectionCallable reflectionCallable = this.reflected;
            if (reflectionCallable == null) {
                getReflected();
                this.reflected = this;
                reflectionCallable = this;
            }
            return obj.equals(reflectionCallable);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Receiver and arity are left out; this agrees with the first branch of equals, because
        // objects equal there share name, signature and owner.
        return this.signature.hashCode() + CommonUtils.hashCombine(getOwner() == null ? 0 : getOwner().hashCode() * 31, this.name, 31);
    }

    @Override
    public final String toString() {
        ReflectionCallable reflectionCallable = this.reflected;
        if (reflectionCallable == null) {
            getReflected();
            this.reflected = this;
            reflectionCallable = this;
        }
        if (reflectionCallable != this) {
            return reflectionCallable.toString();
        }
        // "<init>" is the JVM name for a constructor, so constructor references get their own
        // message.
        if ("<init>".equals(this.name)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return CommonUtils.concatStrings("function ", this.name, " (Kotlin reflection is not available)");
    }

    public FunctionReferenceBase(int arity, Class ownerClass, String name, String signature, int flags) {
        // Uses ue.b as the receiver and 0 for extraFlags.
        this(arity, ue.b, ownerClass, name, signature, flags, 0);
    }
}
