package features.requests.config;

import emu.StringResourceMapper;

import continuations.Continuation2;

import lambdas.Continuation;

public final class RepositoryCallContinuation extends Continuation {
    public Object result;
    public final StringResourceMapper repository;
    public int label;

    public RepositoryCallContinuation(StringResourceMapper repository, Continuation2 continuation) {
        this.repository = repository;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set and the low bits are kept. emit is then re-entered with this
        // object and the resumed value in result.
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
