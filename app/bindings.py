#!/usr/bin/env python3
"""Writes a view binding class for each layout in src/main/res/layout that no built source file holds, as
Android's view binding does: a field for each view with an id, getRoot, inflate and bind. The package
is the one that the code imports the class from (com.privovik.squire.databinding when none does)."""
import os, re, sys, xml.etree.ElementTree as ET

SRC, BUILT, RES, OUT = sys.argv[1:5]
A = '{http://schemas.android.com/apk/res/android}'
WIDGETS = {'View': 'android.view.View', 'ViewStub': 'android.view.ViewStub', 'SurfaceView': 'android.view.SurfaceView',
           'TextureView': 'android.view.TextureView', 'WebView': 'android.webkit.WebView'}

def camel(name, upper):
    parts = [p for p in re.split(r'_', name) if p]
    s = ''.join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]

existing, imported = set(), {}
for root, _, files in os.walk(SRC):
    for f in files:
        if f.endswith(('.kt', '.java')):
            text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
            for m in re.finditer(r'import ([\w.]+\.databinding)\.(\w+Binding)\b', text):
                imported.setdefault(m.group(2), m.group(1))

for root, _, files in os.walk(BUILT):
    for f in files:
        if f.endswith('Binding.java') or f.endswith('Binding.kt'):
            m = re.search(r'^package ([\w.]+)', open(os.path.join(root, f), encoding='utf-8', errors='replace').read(), re.M)
            if m: existing.add(m.group(1) + '.' + f.rsplit('.', 1)[0])

def view_class(tag):
    if '.' in tag: return tag
    return WIDGETS.get(tag, 'android.widget.' + tag)

for f in sorted(os.listdir(os.path.join(RES, 'layout'))):
    if not f.endswith('.xml'): continue
    layout = f[:-4]
    cls = camel(layout, True) + 'Binding'
    pkg = imported.get(cls, 'com.privovik.squire.databinding')
    if pkg + '.' + cls in existing: continue
    root = ET.parse(os.path.join(RES, 'layout', f)).getroot()
    merge = root.tag == 'merge'
    root_type = 'android.view.View' if merge or root.tag in ('include', 'layout') else view_class(root.tag)
    fields = []
    for el in root.iter():
        vid = el.get(A + 'id', '')
        if el is root or not vid.startswith('@+id/') and not vid.startswith('@id/'): continue
        name = vid.split('/', 1)[1]
        if el.tag == 'include':
            inc = el.get('layout', '').split('/', 1)[-1]
            fields.append((camel(name, False), name, imported.get(camel(inc, True) + 'Binding', 'com.privovik.squire.databinding') + '.' + camel(inc, True) + 'Binding', True))
        elif el.tag not in ('fragment', 'requestFocus', 'tag'):
            fields.append((camel(name, False), name, view_class(el.tag), False))
    lines = [f'package {pkg};', '', '// Written by the build from res/layout/{0}.xml, as view binding would.'.format(layout),
             f'public final class {cls} implements androidx.viewbinding.ViewBinding {{',
             f'  private final {root_type} rootView;']
    lines += [f'  public final {t} {n};' for n, _, t, _ in fields]
    lines += [f'  private {cls}({root_type} rootView' + ''.join(f', {t} {n}' for n, _, t, _ in fields) + ') {',
              '    this.rootView = rootView;'] + [f'    this.{n} = {n};' for n, *_ in fields] + ['  }',
              f'  @Override public {root_type} getRoot() {{ return rootView; }}',
              f'  public static {cls} inflate(android.view.LayoutInflater inflater) {{ return inflate(inflater, null, false); }}']
    if merge:
        lines += [f'  public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {{',
                  f'    inflater.inflate({pkg[:-len(".databinding")]}.R.layout.{layout}, parent);', '    return bind(parent);', '  }',
                  f'  public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {{ return inflate(inflater, parent); }}']
    else:
        lines += [f'  public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {{',
                  f'    android.view.View root = inflater.inflate({pkg[:-len(".databinding")]}.R.layout.{layout}, parent, false);',
                  '    if (attach) parent.addView(root);', '    return bind(root);', '  }']
    lines += [f'  public static {cls} bind(android.view.View rootView) {{']
    args = []
    for n, vid, t, inc in fields:
        r = f'{pkg[:-len(".databinding")]}.R.id.{vid}'
        lines.append(f'    android.view.View {n}View = rootView.findViewById({r});')
        lines.append(f'    if ({n}View == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName({r}));')
        args.append(f'{t}.bind({n}View)' if inc else f'({t}) {n}View')
    lines += [f'    return new {cls}(({root_type}) rootView' + ''.join(', ' + a for a in args) + ');', '  }', '}', '']
    d = os.path.join(OUT, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, cls + '.java'), 'w').write('\n'.join(lines))
